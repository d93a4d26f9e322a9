/*
 * Describes how an exam gets its paper: exam_paper_strategy_type chooses between a fixed list of
 * paper ids and a generated paper strategy. Jackson fills an instance through the no-argument
 * constructor and the setters, using the snake_case names in @JsonProperty. The two-argument
 * constructor builds the fixed-paper case locally from a single paper id. The nested beans hold a
 * generated strategy as a titled list of parts, each part with its own question strategy, score
 * and title.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExamPaperStrategy implements Serializable{

    public ExamPaperStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a single-paper strategy. For example, (FIX_PAPER, "p1") gives paperIds ["p1"] and
     * leaves paperStrategy null. The list is a new ArrayList, so ids can be added to it later, and
     * a null paperId is stored as a one-element list that holds null.
     */
    public ExamPaperStrategy(int examPaperStrategyType, String paperId) {
        this.examPaperStrategyType = examPaperStrategyType;
        List<String> paperIds = new ArrayList<>();
        paperIds.add(paperId);
        this.paperIds = paperIds ;
    }
    /**
     *    //0:固定试卷
     *     ExamPaperStrategyTypeFixedPaper ExamPaperStrategyType = 0
     *     //1:策略生成
     *     ExamPaperStrategyTypeStrategyPaper ExamPaperStrategyType = 1
     */
    public static final int FIX_PAPER = 0;
    public static final int STRATEGY_PAPER = 1;

    /**
     * Kept as a raw int and never checked against FIX_PAPER or STRATEGY_PAPER, so any other value
     * from the server passes through unchanged.
     */
    @JsonProperty("exam_paper_strategy_type")
    private int examPaperStrategyType;

    /**
     * Stays null when the JSON omits it, and the getter returns this same list, so edits made
     * through the getter change this object.
     */
    @JsonProperty("paper_ids")
    private List<String> paperIds;

    /**
     * Null when the JSON omits the key; nothing here fills it from paperIds or the reverse.
     */
    @JsonProperty("paper_strategy")
    private PaperStrategyBean paperStrategy;

    public int getExamPaperStrategyType() {
        return examPaperStrategyType;
    }

    public List<String> getPaperIds() {
        return paperIds;
    }

    public PaperStrategyBean getPaperStrategy() {
        return paperStrategy;
    }

    public void setExamPaperStrategyType(int examPaperStrategyType) {
        this.examPaperStrategyType = examPaperStrategyType;
    }

    public void setPaperIds(List<String> paperIds) {
        this.paperIds = paperIds;
    }

    public void setPaperStrategy(PaperStrategyBean paperStrategy) {
        this.paperStrategy = paperStrategy;
    }

    /**
     * Layout of a generated paper: a title plus parts in the order the JSON gives them.
     */
    public static class PaperStrategyBean {
        @JsonProperty("paper_part_strategies")
        private List<PaperPartStrategiesBean> paperPartStrategies;
        @JsonProperty("title")
        private String title;

        public PaperStrategyBean() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public List<PaperPartStrategiesBean> getPaperPartStrategies() {
            return paperPartStrategies;
        }

        public String getTitle() {
            return title;
        }

        public void setPaperPartStrategies(List<PaperPartStrategiesBean> paperPartStrategies) {
            this.paperPartStrategies = paperPartStrategies;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public static class PaperPartStrategiesBean {
            @JsonProperty("question_strategy")
            private String questionStrategy;
            /**
             * Primitive double, so a part with no score key reads as 0.0.
             */
            @JsonProperty("score")
            private double score;
            @JsonProperty("title")
            private String title;

            public PaperPartStrategiesBean() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public String getQuestionStrategy() {
                return questionStrategy;
            }

            public double getScore() {
                return score;
            }

            public String getTitle() {
                return title;
            }

            public void setQuestionStrategy(String questionStrategy) {
                this.questionStrategy = questionStrategy;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
