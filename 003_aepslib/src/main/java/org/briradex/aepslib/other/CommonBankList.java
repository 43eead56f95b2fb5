/*
 * Same shared-holder pattern for the common bank list: one static instance keeps a full list and a
 * working list, both stored and returned by reference without copying.
 */
package org.briradex.aepslib.other;

import java.util.ArrayList;

import org.briradex.aepslib.apiService.DataModel.GetCommonBankListModel;

public class CommonBankList {
    public static CommonBankList ourInstance = new CommonBankList();
    ArrayList<GetCommonBankListModel> bankListData, tempList;

    public static CommonBankList getInstance() {
        if (ourInstance == null) {
            ourInstance = new CommonBankList();
        }
        return ourInstance;
    }

    /**
     * Both lists start null, so getters return null until the matching setter runs.
     */
    public void setBankListData(ArrayList<GetCommonBankListModel> bankListData) {
        this.bankListData = bankListData;
    }

    public void setTempList(ArrayList<GetCommonBankListModel> tempList) {
        this.tempList = tempList;
    }

    public ArrayList<GetCommonBankListModel> getBankListData() {
        return bankListData;
    }

    public ArrayList<GetCommonBankListModel> getTempList() {
        return tempList;
    }
}
