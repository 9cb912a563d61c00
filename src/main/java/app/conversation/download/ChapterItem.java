package app.conversation.download;

public class ChapterItem {
    public String title;
    public int type;
    public int id;

    public ChapterItem(int Pic, int androidVersion, String androidVersionName, int BaseId, int LessonId) {
        this.type = androidVersion;
        this.title = androidVersionName;
        this.id = LessonId;
    }
}
