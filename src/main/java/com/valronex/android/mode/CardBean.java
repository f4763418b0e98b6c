/*
 * Maps the plate-recognition reply; fastjson fills words_result through the underscore-named
 * setter.
 */
package com.valronex.android.mode;

/**
 * The answer of plate recognition: {"words_result":{"number":"<plate>"}}.
 */
public class CardBean {
    private WordsResultBean words_result;

    /**
     * Null when the reply has no words_result, so check it before calling getNumber.
     */
    public WordsResultBean getWords_result() {
        return words_result;
    }

    public void setWords_result(WordsResultBean words_result) {
        this.words_result = words_result;
    }

    public static class WordsResultBean {
        private String number;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
