package app.date.format;

public enum DatePattern {
    STRING_DAY_MONTH_YEAR("d MMMM yyyy"), STRING_DAY_MONTH("d MMMM"), TIME("HH:mm");

    public String pattern;

    DatePattern(String pattern) {
        this.pattern = pattern;
    }
}
