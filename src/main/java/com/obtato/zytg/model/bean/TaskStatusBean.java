/*
 * Pairs a task name with a finished flag.
 */
package com.obtato.zytg.model.bean;

public class TaskStatusBean {
    private String taskName;

    /**
     * Primitive boolean, so a task counts as not finished until setFinish(true) is called.
     */
    private boolean isFinish;

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
}
