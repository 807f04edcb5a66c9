/*
 * List of question and answer entries that starts empty, so it can be iterated without a null
 * check.
 */
package com.zentavio.bean;

import java.util.ArrayList;
import java.util.List;

public class QuestionListBean {

    public List<QuestionBean> questionList=new ArrayList<QuestionBean>();

    /**
     * Non-static, so a QuestionBean needs an enclosing QuestionListBean instance.
     */
    public class QuestionBean{
        public String answer;
        public String answertime;
        public String name;
        public String question;
        public String questiontime;
        public String server;
    }

}
