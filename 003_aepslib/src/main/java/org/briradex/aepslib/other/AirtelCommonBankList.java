/*
 * Process-wide holder for the Airtel bank list and a second working list, shared by reference:
 * setters store the caller's list and getters return that same object, so changes made through one
 * reference show everywhere.
 */
package org.briradex.aepslib.other;

import java.util.ArrayList;

import org.briradex.aepslib.apiService.DataModel.AirtelAepsGetbanksModel;

public class AirtelCommonBankList {
    public static AirtelCommonBankList ourInstance = new AirtelCommonBankList();
    ArrayList<AirtelAepsGetbanksModel.Datum> bankListData, tempList;

    /**
     * The instance is created eagerly, so this null check only matters if the public field was
     * cleared.
     */
    public static AirtelCommonBankList getInstance() {
        if (ourInstance == null) {
            ourInstance = new AirtelCommonBankList();
        }
        return ourInstance;
    }

    public void setBankListData(ArrayList<AirtelAepsGetbanksModel.Datum> bankListData) {
        this.bankListData = bankListData;
    }

    public void setTempList(ArrayList<AirtelAepsGetbanksModel.Datum> tempList) {
        this.tempList = tempList;
    }

    public ArrayList<AirtelAepsGetbanksModel.Datum> getBankListData() {
        return bankListData;
    }

    public ArrayList<AirtelAepsGetbanksModel.Datum> getTempList() {
        return tempList;
    }
}
