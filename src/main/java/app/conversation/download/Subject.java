/*
 * Mutable holder for one subject; SubjectAdapter displays its name, description and chapters list.
 */
package app.conversation.download;

import java.util.ArrayList;

public class Subject {

    public int id;
    public String name;
    public String description;
    public ArrayList<ChapterItem> chapters;
}
