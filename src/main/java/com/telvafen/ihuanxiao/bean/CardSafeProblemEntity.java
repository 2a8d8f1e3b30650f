package com.telvafen.ihuanxiao.bean;

import java.util.List;

/**
 * The safety questions set on a member card, asked before its password can be reset.
 */
public class CardSafeProblemEntity extends Result {
    private List<Problem> list;

    public List<Problem> getList() {
        return list;
    }

    public void setList(List<Problem> list) {
        this.list = list;
    }

    public class Problem {
        private String question;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }
    }
}
