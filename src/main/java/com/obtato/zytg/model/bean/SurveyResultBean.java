package com.obtato.zytg.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One result of the risk survey: its code, when it was taken, the score and grade reached, and
 * its description. selected marks the result picked on screen. Parcelable so a list of results
 * can be handed to the next screen.
 */
public class SurveyResultBean implements Parcelable {

    private String code;

    private String time;

    private Double score;

    private String grade;

    private boolean selected;

    private String description;

    public SurveyResultBean() {
    }

    protected SurveyResultBean(Parcel in) {
        code = in.readString();
        time = in.readString();
        score = in.readByte() == 0 ? null : in.readDouble();
        grade = in.readString();
        selected = in.readByte() != 0;
        description = in.readString();
    }

    public static final Creator<SurveyResultBean> CREATOR = new Creator<SurveyResultBean>() {
        @Override
        public SurveyResultBean createFromParcel(Parcel in) {
            return new SurveyResultBean(in);
        }

        @Override
        public SurveyResultBean[] newArray(int size) {
            return new SurveyResultBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(time);
        if (score == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(score);
        }
        dest.writeString(grade);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(description);
    }

    public String getCode() {
        return code;
    }

    public String getTime() {
        return time;
    }

    public Double getScore() {
        return score;
    }

    public String getGrade() {
        return grade;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDescription() {
        return description;
    }
}
