/*
 * Holds one chapter row's title, its type and its id, with the id taken from lessonId.
 */
package app.conversation.download;

public class ChapterItem {
    public String title;
    public int type;
    public int id;

    public ChapterItem(int pic, int type, String title, int baseId, int lessonId) {
        this.type = type;
        this.title = title;
        this.id = lessonId;
    }
}
