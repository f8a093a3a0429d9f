/*
 * Response type that adds one data object to EntityBase, whose nested DataBean holds two message
 * counts and an invalid flag as primitive fields.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.model.entity.EntityBase;

public class ChatCheckMessageResponse extends EntityBase{


    /**
     * data : {"checkedNum":1,"unCheckNum":1,"invalid":false}
     */

    private DataBean data;



    /**
     * Returns null until setData has run, so readers of the counts must check before calling
     * through it.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Because the fields are primitives, an instance whose setters never ran reads 0, 0 and false;
     * a zero count cannot be told apart from one that was never supplied.
     */
    public static class DataBean {
        /**
         * checkedNum : 1
         * unCheckNum : 1
         * invalid : false
         */

        private int checkedNum;
        private int unCheckNum;
        private boolean invalid;

        public int getCheckedNum() {
            return checkedNum;
        }

        public void setCheckedNum(int checkedNum) {
            this.checkedNum = checkedNum;
        }

        public int getUnCheckNum() {
            return unCheckNum;
        }

        public void setUnCheckNum(int unCheckNum) {
            this.unCheckNum = unCheckNum;
        }

        public boolean isInvalid() {
            return invalid;
        }

        public void setInvalid(boolean invalid) {
            this.invalid = invalid;
        }
    }
}
