/*
 * Holds a response whose payload is a DataBean with a follow count, a list of TeacherInfoBean
 * users and one TeacherInfoBean teacher. The envelope part comes from EntityBase, and nothing here
 * checks any value.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.TeacherInfoBean;

import java.util.List;

public class TeacherInfoEntity extends EntityBase
{
    private DataBean data;

    public DataBean getData()
    {
        return data;
    }

    public void setData(DataBean data)
    {
        this.data = data;
    }

    public static class DataBean
    {
        /**
         * Starts at 0, so the getter yields 0 rather than null until it is set, though
         * setFollow_count(null) can still make it null.
         */
        private Integer follow_count = 0;

        public Integer getFollow_count()
        {
            return follow_count;
        }

        public void setFollow_count(Integer follow_count)
        {
            this.follow_count = follow_count;
        }

        private List<TeacherInfoBean> user_list;
        private TeacherInfoBean teacher;

        public List<TeacherInfoBean> getUser_list()
        {
            return user_list;
        }

        public void setUser_list(List<TeacherInfoBean> user_list)
        {
            this.user_list = user_list;
        }

        public TeacherInfoBean getTeacher()
        {
            return teacher;
        }

        public void setTeacher(TeacherInfoBean teacher)
        {
            this.teacher = teacher;
        }
    }
}
