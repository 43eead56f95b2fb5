package org.briradex.aepslib.apiService.Body;

/**
 * Request body of gateway2ekycBioMetric. No built caller sets a field yet.
 */
public class GetAepsEkybiometric {
}
