/*
 * Describes how a paper is assembled, bound read-only from JSON by Jackson. It carries difficulty
 * shares in hardPercentages, question bank ids, and a tree of parts: each PaperPartStrategiesItem
 * lists QuestionStrategiesItem entries, and each of those lists KnowledgeStrategiesItem entries.
 * The nested types only carry values. Nothing here sums question counts, checks percentage totals,
 * or matches part scores to question scores, so any such rule is left to the code that reads them.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PaperStrategy {

    @JsonProperty("hard_percentages")
    private List<HardPercentagesItem> hardPercentages;
    @JsonProperty("paper_part_strategies")
    private List<PaperPartStrategiesItem> paperPartStrategies;
    @JsonProperty("question_bank_ids")
    private List<String> questionBankIds;
    @JsonProperty("title")
    private String title;

    public PaperStrategy() {
    }

    /**
     * Leaf of the tree, pairing a knowledge id with a question count; a missing count reads as 0.
     */
    public static class KnowledgeStrategiesItem {
        @JsonProperty("knowledge_id")
        private String knowledgeId;
        @JsonProperty("question_number")
        private int questionNumber;

        public KnowledgeStrategiesItem() {
        }

        public String getKnowledgeId() {
            return knowledgeId;
        }

        public int getQuestionNumber() {
            return questionNumber;
        }
    }

    /**
     * Pairs a difficulty level with a percentage, both plain ints with no range check.
     */
    public static class HardPercentagesItem {
        @JsonProperty("level")
        private int level;
        @JsonProperty("percentage")
        private int percentage;

        public HardPercentagesItem() {
        }

        public int getLevel() {
            return level;
        }

        public int getPercentage() {
            return percentage;
        }
    }

    public static class QuestionStrategiesItem {
        @JsonProperty("knowledge_strategies")
        private List<KnowledgeStrategiesItem> knowledgeStrategies;
        @JsonProperty("question_number")
        private int questionNumber;
        @JsonProperty("question_type")
        private int questionType;
        @JsonProperty("score")
        private int score;

        public QuestionStrategiesItem() {
        }

        public List<KnowledgeStrategiesItem> getKnowledgeStrategies() {
            return knowledgeStrategies;
        }

        public int getQuestionNumber() {
            return questionNumber;
        }

        public int getQuestionType() {
            return questionType;
        }

        public int getScore() {
            return score;
        }
    }

    public static class PaperPartStrategiesItem {
        @JsonProperty("question_strategies")
        private List<QuestionStrategiesItem> questionStrategies;
        @JsonProperty("score")
        private int score;
        @JsonProperty("title")
        private String title;

        public PaperPartStrategiesItem() {
        }

        public List<QuestionStrategiesItem> getQuestionStrategies() {
            return questionStrategies;
        }

        public int getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }
    }

    public List<HardPercentagesItem> getHardPercentages() {
        return hardPercentages;
    }

    public List<PaperPartStrategiesItem> getPaperPartStrategies() {
        return paperPartStrategies;
    }

    public List<String> getQuestionBankIds() {
        return questionBankIds;
    }

    public String getTitle() {
        return title;
    }
}
