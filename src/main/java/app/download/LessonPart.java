/*
 * Plain holder of one lesson part's number, icon drawable and unit id, bound by PartAdapter.
 */
package app.download;

public class LessonPart {

    public int partNumber;
    public int unitId;
    public int imageRes;

    public LessonPart(int partNumber, int image, int exerciseArray, int genderArray, int pastTenseArray, int unitId) {
        this.partNumber = partNumber;
        imageRes = image;
        this.unitId = unitId;
    }
}
