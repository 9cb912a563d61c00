package app.data;

/**
 * One row of tbl_verb; learnCount, baseStage and status map to LL, CLA and ST.
 */
public class VerbRecord {

    public int id;

    public String verb;

    public String trans;

    public int learnCount;

    public int baseStage;

    public int status;

    public String lastDate;

    public String icon;

    public VerbRecord() {
        super();
    }

    /**
     * New records start with zero learnCount, baseStage and status.
     */
    public VerbRecord(int id, String verb, String trans, String icon, String lastDate) {
        super();

        this.id = id;
        this.verb = verb;
        this.trans = trans;
        this.icon = icon;
        this.lastDate = lastDate;

        learnCount = 0;
        baseStage = 0;
        status = 0;
    }
}
