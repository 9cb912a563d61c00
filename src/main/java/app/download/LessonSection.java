/*
 * Pairs a section's list of parts with a display title chosen from the section number.
 */
package app.download;

import java.util.ArrayList;

public class LessonSection {

    public ArrayList<LessonPart> parts;
    public final String title;

    /**
     * Numbers 1 to 8 each get a fixed title. Any other number, including 0 or a negative number,
     * gets an empty title.
     */
    public LessonSection(int sectionNumber, ArrayList<LessonPart> parts) {

        this.parts = parts;

        if (sectionNumber == 1)
            title = "درس اول";
        else if (sectionNumber == 2)
            title = "درس دوم";
        else if (sectionNumber == 3)
            title = "درس سوم";
        else if (sectionNumber == 4)
            title = "درس چهارم";
        else if (sectionNumber == 5)
            title = "درس پنجم";
        else if (sectionNumber == 6)
            title = "درس ششم";
        else if (sectionNumber == 7)
            title = "درس هفتم";
        else if (sectionNumber == 8)
            title = "درس هشتم";
        else
            title = "";
    }
}
