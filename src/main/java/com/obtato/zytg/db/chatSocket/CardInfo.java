/*
 * Holds one card's fields as plain private data with accessors and no logic; the lists of buttons
 * and vote options are kept by reference, so a getter hands out the same list the card stores and
 * changes made through it show up in the card.
 */
package com.obtato.zytg.db.chatSocket;

import java.util.List;

/**
 * The card a message of kind 6 carries (a vote, link or text card), stored with the message in
 * the cardInfo_ columns. expanded is screen state only.
 */
public class CardInfo {

    private String access;

    private String biz;

    private String bizCode;

    private String btnOrientation;

    /**
     * Null until set; the setter stores the caller's list itself, not a copy.
     */
    private List<Btn> btns;

    private String choiceNumType;

    private String choiceType;

    /**
     * The vote options; each ChooseInfo carries its own selected and click flags, so a card's vote
     * state lives in these elements.
     */
    private List<ChooseInfo> chooseInfos;

    private String clickToast;

    private String id;

    private String link;

    private String imageUrl;

    /**
     * An Integer, so a missing count stays null instead of reading as 0; unboxing a null into an
     * int throws NullPointerException.
     */
    private Integer remainNum;

    private String title;

    private String toast;

    /**
     * Kept as a string; this class neither checks nor maps its values.
     */
    private String type;

    private String cardShowType;

    /**
     * A primitive, so it starts false and, unlike the object fields, can never be null.
     */
    private boolean expanded;

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public String getBiz() {
        return biz;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getBtnOrientation() {
        return btnOrientation;
    }

    public void setBtnOrientation(String btnOrientation) {
        this.btnOrientation = btnOrientation;
    }

    public List<Btn> getBtns() {
        return btns;
    }

    public void setBtns(List<Btn> btns) {
        this.btns = btns;
    }

    public String getChoiceNumType() {
        return choiceNumType;
    }

    public void setChoiceNumType(String choiceNumType) {
        this.choiceNumType = choiceNumType;
    }

    public String getChoiceType() {
        return choiceType;
    }

    public void setChoiceType(String choiceType) {
        this.choiceType = choiceType;
    }

    public List<ChooseInfo> getChooseInfos() {
        return chooseInfos;
    }

    public void setChooseInfos(List<ChooseInfo> chooseInfos) {
        this.chooseInfos = chooseInfos;
    }

    public String getClickToast() {
        return clickToast;
    }

    public void setClickToast(String clickToast) {
        this.clickToast = clickToast;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns the boxed value as stored, possibly null.
     */
    public Integer getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(Integer remainNum) {
        this.remainNum = remainNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCardShowType() {
        return cardShowType;
    }

    public void setCardShowType(String cardShowType) {
        this.cardShowType = cardShowType;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Only flips the flag; nothing in this class reacts to it.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
