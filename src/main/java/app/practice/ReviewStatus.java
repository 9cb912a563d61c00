package app.practice;

/**
 * Lesson-wide summary computed from item statuses by PracticeSession.getStatus.
 */
public enum ReviewStatus {
    // در دسترس است
    Ready,
    // کفایت میکند
    Enough,
    // وجود ندارد
    NotExist
}
