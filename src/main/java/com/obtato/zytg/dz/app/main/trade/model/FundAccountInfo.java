/*
 * Describes one fund account of a client: its branch, card and bank codes, its asset property, and
 * a main flag code, with display descriptions beside the asset property and main flag. Gson fills
 * every field from its snake_case key.
 */
package com.obtato.zytg.dz.app.main.trade.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FundAccountInfo implements Serializable {

    @SerializedName("bank_code")
    public String bankCode;
    @SerializedName("asset_prop")
    public String assetProp;
    @SerializedName("asset_prop_description")
    public String assetPropDescription;
    @SerializedName("branch_no")
    public String branchNo;
    @SerializedName("fund_account")
    public String fundAccount;
    @SerializedName("fund_card")
    public String fundCard;
    @SerializedName("client_id")
    public String clientId;
    @SerializedName("main_flag")
    public String mainFlag;
    @SerializedName("main_flag_description")
    public String mainFlagDescription;
}
