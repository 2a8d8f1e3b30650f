/*
 * Carries two red-dot flags in addition to Result's success and message. Each flag is false unless
 * set, which is Java's default for a boolean field.
 */
package com.telvafen.ihuanxiao.bean;

/**
 * Red dots of "my attention" (careManPoint) and "follows me" (followManPoint).
 */
public class RedPointBean extends Result {
    private boolean careManPoint;
    private boolean followManPoint;

    public boolean isCareManPoint() {
        return careManPoint;
    }

    public void setCareManPoint(boolean careManPoint) {
        this.careManPoint = careManPoint;
    }

    public boolean isFollowManPoint() {
        return followManPoint;
    }

    public void setFollowManPoint(boolean followManPoint) {
        this.followManPoint = followManPoint;
    }
}
