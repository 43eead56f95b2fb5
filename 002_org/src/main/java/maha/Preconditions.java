/*
 * Throws IllegalArgumentException when the condition is false, appending the value directly to the
 * message with no separator, so checkArgument(false, "amount: ", 0) gives "amount: 0".
 */
package maha;

public class Preconditions {

    public static void checkArgument(boolean b, String errorMessage, long value) {
            if(!b){
                throw new IllegalArgumentException(errorMessage + value);
            }
    }
}
