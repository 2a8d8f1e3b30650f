/*
 * Holds the detail answer for one order: a success flag, the OrderEntity itself and, once the
 * order is reviewed, its SorderEvaluation. Unlike the Result subclasses, it has no message field.
 */
package com.telvafen.ihuanxiao.bean;

/**
 * One order in full, with the user's review of it. This class does not extend Result; success is
 * read through getSuccess. sorderEvaluation is null before a review.
 */
public class OrderDetailEntity {
    private boolean success;
    private OrderEntity entity;
    private SorderEvaluation sorderEvaluation;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public OrderEntity getEntity() {
        return entity;
    }

    public void setEntity(OrderEntity entity) {
        this.entity = entity;
    }

    public SorderEvaluation getSorderEvaluation() {
        return sorderEvaluation;
    }

    public void setSorderEvaluation(SorderEvaluation sorderEvaluation) {
        this.sorderEvaluation = sorderEvaluation;
    }

    /**
     * A non-static inner class, so in Java each instance is tied to an enclosing OrderDetailEntity
     * and cannot be created without one.
     */
    public class SorderEvaluation {
        private String evaluateDate;
        private String content;
        /**
         * score is a float, so a fractional rating such as 4.5 is kept as it arrives.
         */
        private float score;

        public String getEvaluateDate() {
            return evaluateDate;
        }

        public void setEvaluateDate(String evaluateDate) {
            this.evaluateDate = evaluateDate;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }
    }
}
