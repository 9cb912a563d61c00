/*
 * Runs one practice pass over a lesson's verbs. The constructor loads wordCount VerbItems, taking
 * text from bundled string resources for the first lesson and from MainActivity.lessonStore
 * otherwise. refreshIndexes then sorts item positions into new, practice, review and done lists by
 * status. Each user response goes to answer(), which moves the current item along its stage
 * ladder, saves it in the background, re-sorts the lists and picks the next currentIndex, mode and
 * state. Callers then read currentItem() and mode to show the next exercise; the lists hold
 * positions in items, not database ids.
 */
package app.practice;

import android.content.Context;

import app.data.VerbRecord;
import app.model.PracticeMode;

import com.brabemex.brabemex.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PracticeSession {

    public final int stage, lesson;
    public Context context;
    /**
     * Number of items loaded; refreshIndexes and getStatus assume items has at least this many
     * entries. It stays 0 when the constructor returns early.
     */
    public int wordCount;

    /**
     * NewVerb_State pairs with NewVerb_Mode for a status-0 item, Practice_State quizzes an item in
     * its own mode, and Bubble_State lasts one answer before answer() goes back to practice items.
     */
    public enum SessionState {
        NewVerb_State, Practice_State, Bubble_State
    }

    /**
     * Incremented on every Practice_State answer; on reaching 3, a waiting new verb is shown and
     * the counter restarts.
     */
    public int newVerbCounter = 0;
    /**
     * practiceCounter counts answers since the last bubble round and is compared against
     * bubbleGap, which is redrawn from 2 to 6 after each bubble.
     */
    public int practiceCounter = 0;
    public int bubbleGap = 4;

    // result of the last answer
    public boolean lastAnswer;
    // وضعیت در مدل تمرینی
    public SessionState state = SessionState.NewVerb_State;

    /**
     * Indexed by position (0 to wordCount-1). The four lists below are rebuilt by refreshIndexes
     * in ascending position order, so get(0) is always the lowest new position.
     */
    public final ArrayList<VerbItem> items = new ArrayList<>();
    public final ArrayList<Integer> doneIndexes = new ArrayList<>();
    public final ArrayList<Integer> newIndexes = new ArrayList<>();
    public final ArrayList<Integer> practiceIndexes = new ArrayList<>();
    public final ArrayList<Integer> reviewIndexes = new ArrayList<>();


    // index of the current item
    public int currentIndex = 0;

    // مدی که در حال حاضر در دسترس است
    public PracticeMode mode = PracticeMode.NewVerb_Mode;

    public PracticeSession(Context context, final int baseId, final int stage, final int lesson, final int wordCount, final int startIndex) {

        this.stage = stage;
        this.lesson = lesson;

        // Every lesson after stage 1 lesson 1 needs downloaded data. Without it the constructor
        // stops here with context null, wordCount 0 and items empty, and getStatus then reports
        // NotExist.
        if ((stage > 1 || (stage == 1 && lesson > 1)) && !MainActivity.downloadDone)
            return;
        this.context = context;

        this.wordCount = wordCount;
        if (stage == 1 && lesson == 1) {
            // the first lesson is bundled in the app resources
            int vi = 0;
            for (int i = startIndex; i < wordCount + startIndex; i++) {
                // Database id from base, stage, lesson and offset in the lesson. Example: baseId
                // 8, stage 2, lesson 1, offset 3 gives 200 + 2000 + 0 + 3 = 2203; baseId 7, stage
                // 1, lesson 2, offset 0 gives 20.
                final int dbId = (stage - 1) * 200 + (baseId - 7) * 2000 + (lesson - 1) * 20 + (i - startIndex);
                // Resource names use the absolute index i, not the offset; baseId 7, stage 1, i 5
                // gives "v_7_1_5". getIdentifier returns 0 for an unknown name, and getString(0)
                // then throws Resources.NotFoundException.
                int resVI = this.context.getResources().getIdentifier("v_" + baseId + "_" + stage + "_" + i, "string", this.context.getPackageName());
                int resTI = this.context.getResources().getIdentifier("t_" + baseId + "_" + stage + "_" + i, "string", this.context.getPackageName());
                // The store must hold a record for every dbId in the range; its fields are read
                // with no null check.
                final VerbRecord verbRecord = MainActivity.lessonStore.getVerb(dbId);
                // Text comes from the resources; only the progress fields come from the store.
                // learnCount becomes level; baseStage carries over.
                VerbItem verbItem = new VerbItem(
                        dbId,
                        vi++,
                        this.context.getString(resVI),
                        this.context.getString(resTI),
                        verbRecord.lastDate,
                        verbRecord.learnCount,
                        verbRecord.baseStage,
                        verbRecord.status);
                items.add(verbItem);
            }
        }
        else {
            int vi = 0;
            for (int i = startIndex; i < wordCount + startIndex; i++) {
                final int dbId = (stage - 1) * 200 + (baseId - 7) * 2000 + (lesson - 1) * 20 + (i - startIndex);
                final VerbRecord verbRecord = MainActivity.lessonStore.getVerb(dbId);
                items.add(new VerbItem(dbId, vi++, verbRecord.verb, verbRecord.trans, verbRecord.lastDate, verbRecord.learnCount, verbRecord.baseStage, verbRecord.status));
            }
        }

        // group items by status
        refreshIndexes();

        // if it's practicing state
        if (practiceIndexes.size() != 0) {
            // Start priority: a random practice item, then the lowest new item, then a random
            // review item. If every item is done, the defaults stay (NewVerb_State, index 0).
            state = SessionState.Practice_State;
            currentIndex = practiceIndexes.get(randomInRange(0, practiceIndexes.size() - 1));
            // Items begin with VerbItem's default TrueIcon1_Mode, so an item's first exercise in a
            // session uses that mode whatever its stored baseStage.
            mode = items.get(currentIndex).mode;
        }
        // show new verbs
        else if (newIndexes.size() != 0) {
            state = SessionState.NewVerb_State;
            mode = PracticeMode.NewVerb_Mode;
            currentIndex = newIndexes.get(0);
        }
        // review
        else if (reviewIndexes.size() != 0) {
            state = SessionState.Practice_State;
            currentIndex = reviewIndexes.get(randomInRange(0, reviewIndexes.size() - 1));
            mode = items.get(currentIndex).mode;
        }

    }

    public VerbItem getItem(int index) {
        return items.get(index);
    }

    public VerbItem currentItem() { return items.get(currentIndex); }

    /**
     * Smallest remainingHours among status-2 items, or 0 when none is waiting. The first waiting
     * item seeds the minimum; for waits of 30 and 12 hours the result is 12.
     */
    public int minRemainingHours() {
        int minRemainingHours = 0;
        boolean anyWaiting = false;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).status == 2) {
                if (!anyWaiting) {
                    minRemainingHours = items.get(i).remainingHours();
                    anyWaiting = true;
                }
                int remainingHours = items.get(i).remainingHours();
                if (remainingHours < minRemainingHours)
                    minRemainingHours = remainingHours;
            }
        }

        return minRemainingHours;
    }

    /**
     * Returns the dbIds of count distinct distractor items, never the current one, or an empty
     * list unless wordCount exceeds count. Example: wordCount 20, count 3, currentIndex 1 draws
     * from positions 0..19; currentIndex 10 draws from 0..10 excluding 10.
     */
    public List<Integer> randomChoiceIds(int count) {
        List<Integer> distinctElements = new ArrayList<>();

        if (wordCount > count) {

            if (currentIndex < count) {
                List<Integer> temp = this.pickDistinct(count, wordCount-1, currentIndex);
                for (int i = 0; i < count; i++)
                    distinctElements.add(i, items.get(temp.get(i)).dbId);
            }
            else {
                List<Integer> temp = this.pickDistinct(count, currentIndex, currentIndex);
                for (int i = 0; i < count; i++)
                    distinctElements.add(i, items.get(temp.get(i)).dbId);
            }
        }

        return distinctElements;
    }

    /**
     * Draws from 0..maxElements inclusive, skipping notThisElement, and loops until it has
     * countToPick unique values. It needs at least countToPick eligible values or it never ends;
     * both calls in randomChoiceIds meet this.
     */
    public final List<Integer> pickDistinct(int countToPick, int maxElements, int notThisElement) {
        List<Integer> distinctElements = new ArrayList<>();
        for (int i = 0 ; i < countToPick ; ++i) {
            //repeat random generation till we get a unique one
            int num;
            do {
                num = randomInRange(0, maxElements);
            } while ((distinctElements.contains(num) || num == notThisElement));

            distinctElements.add(num);
        }
        return distinctElements;
    }


    // Records the answer for the current item and picks the next item and mode
    public void answer(boolean isTrue) {
        // In NewVerb_State this is overwritten with true below, so a new-verb response never
        // counts as a wrong answer.
        lastAnswer = isTrue;
        switch (state) {
            case NewVerb_State:
                lastAnswer = true;
                // A false response retires the new verb as done (status 3) and moves to the next
                // item. A true response puts it into practice (status 1) and keeps it current, so
                // it is quizzed next in its own mode.
                if (!isTrue) {
                    items.get(currentIndex).status = 3;
                    items.get(currentIndex).saveAsync();

                    refreshIndexes();

                    if (newIndexes.size() != 0) {
                        currentIndex = newIndexes.get(0);
                        mode = PracticeMode.NewVerb_Mode;
                        state = SessionState.NewVerb_State;
                    } else if (practiceIndexes.size() != 0) {
                        state = SessionState.Practice_State;
                        currentIndex = practiceIndexes.get(randomInRange(0, practiceIndexes.size() - 1));
                        mode = items.get(currentIndex).mode;
                    } else if (reviewIndexes.size() != 0) {
                        state = SessionState.Practice_State;
                        currentIndex = reviewIndexes.get(randomInRange(0, reviewIndexes.size() - 1));
                        mode = items.get(currentIndex).mode;
                    }

                } else {
                    items.get(currentIndex).status = 1;
                    items.get(currentIndex).saveAsync();
                    refreshIndexes();

                    state = SessionState.Practice_State;
                    mode = items.get(currentIndex).mode;
                }
                break;
            case Practice_State:
                // The item is changed in place; the list entry and currentItem() are the same
                // object.
                VerbItem currentItem = items.get(currentIndex);

                PracticeMode trueIcon1 = PracticeMode.TrueIcon1_Mode, trueIcon2 = PracticeMode.TrueIcon2_Mode,
                        trueFalse = PracticeMode.TrueFalse_Mode, ortho1 = PracticeMode.Orthography1_Mode, ortho2 = PracticeMode.Orthography2_Mode;

                // Ladder 0..11: a right answer moves up one step and a wrong answer down one, each
                // step with its own mode. Exceptions: a wrong answer at 0 stays at 0, and a right
                // answer at 11 wraps to 0.
                switch (currentItem.baseStage) {
                    // Only a wrong answer at stage 0 touches level. With level above 0, the fourth
                    // wrong answer in a row at this stage lowers level by one and restarts the
                    // streak; at level 0 nothing changes.
                    case 0:
                        if (isTrue) {
                            currentItem.mode = trueIcon2;
                            currentItem.baseStage = 1;
                            // refreshIfDue writes the new stage to storage only once the item's
                            // wait has passed; otherwise the change lives in memory for this
                            // session.
                            currentItem.refreshIfDue();
                        } else {
                            if (currentItem.level > 0) {
                                currentItem.wrongStreak++;
                                if (currentItem.wrongStreak > 3) {
                                    currentItem.wrongStreak = 0;
                                    currentItem.level--;
                                }
                            }
                            currentItem.currentStage = 0;
                            currentItem.saveAsync();
                        }
                        break;
                    case 1:
                        if (isTrue) {
                            currentItem.mode = trueIcon2;
                            currentItem.baseStage = 2;
                            currentItem.refreshIfDue();
                        } else {
                            currentItem.mode = trueIcon1;
                            currentItem.baseStage = 0;
                            currentItem.refreshIfDue();
                        }
                        break;
                    case 2:
                        if (isTrue) {
                            currentItem.mode = trueFalse;
                            currentItem.baseStage = 3;
                            currentItem.refreshIfDue();
                        } else {
                            currentItem.mode = trueIcon2;
                            currentItem.baseStage = 1;
                            currentItem.refreshIfDue();
                        }
                        break;
                    case 3:
                        if (isTrue) {
                            currentItem.mode = trueIcon1;
                            currentItem.baseStage = 4;
                            currentItem.refreshIfDue();
                        } else {
                            currentItem.mode = trueIcon2;
                            currentItem.baseStage = 2;
                            currentItem.refreshIfDue();
                        }
                        break;
                    case 4:
                        if (isTrue) {
                            currentItem.mode = trueIcon2;
                            currentItem.baseStage = 5;
                            currentItem.refreshIfDue();
                        } else {
                            currentItem.mode = trueFalse;
                            currentItem.baseStage = 3;
                            currentItem.refreshIfDue();
                        }
                        break;
                    case 5:
                        if (isTrue) {
                            currentItem.mode = trueFalse;
                            currentItem.baseStage = 6;
                            currentItem.refreshIfDue();
                        } else {
                            currentItem.mode = trueIcon1;
                            currentItem.baseStage = 4;
                            currentItem.refreshIfDue();
                        }
                        break;
                    case 6:
                        if (isTrue) {
                            currentItem.mode = ortho1;
                            currentItem.baseStage = 7;
                            currentItem.refreshIfDue();
                        } else {
                            currentItem.mode = trueIcon2;
                            currentItem.baseStage = 5;
                            currentItem.refreshIfDue();
                        }
                        break;
                    case 7:
                        if (isTrue) {
                            currentItem.mode = trueIcon2;
                            currentItem.baseStage = 8;
                            currentItem.refreshIfDue();
                        } else {
                            currentItem.mode = trueFalse;
                            currentItem.baseStage = 6;
                            currentItem.refreshIfDue();
                        }
                        break;
                    case 8:
                        if (isTrue) {
                            currentItem.mode = ortho2;
                            currentItem.baseStage = 9;
                            currentItem.refreshIfDue();
                        } else {
                            currentItem.mode = ortho1;
                            currentItem.baseStage = 7;
                            currentItem.refreshIfDue();
                        }
                        break;
                    case 9:
                        if (isTrue) {
                            currentItem.mode = ortho1;
                            currentItem.baseStage = 10;
                            currentItem.refreshIfDue();
                        } else {
                            currentItem.mode = trueIcon2;
                            currentItem.baseStage = 8;
                            currentItem.refreshIfDue();
                        }
                        break;
                    case 10:
                        if (isTrue) {
                            currentItem.mode = ortho2;
                            currentItem.baseStage = 11;
                            currentItem.refreshIfDue();
                        } else {
                            currentItem.mode = ortho2;
                            currentItem.baseStage = 9;
                            currentItem.refreshIfDue();
                        }
                        break;
                    case 11:
                        if (isTrue) {
                            currentItem.mode = trueIcon1;
                            currentItem.baseStage = 0;

                            // The wait is level squared times 24 hours; at level 2 that is 96.
                            // Once the wait has passed, the item goes up a level (capped at 7),
                            // restarts its clock and becomes status 2, waiting for review; before
                            // that, finishing the ladder only resets it to stage 0 without saving.
                            if (currentItem.elapsedHours() >= (currentItem.level * currentItem.level * 24)) {
                                if (currentItem.level < 7) {
                                    currentItem.level++;
                                }
                                currentItem.currentStage = 0;
                                // nowTime was just refreshed by the elapsedHours() call in the
                                // condition above, so the new start is the current time.
                                currentItem.startDate = currentItem.nowTime;
                                currentItem.status = 2;

                                currentItem.saveAsync();
                            }
                        } else {
                            currentItem.mode = ortho1;
                            currentItem.baseStage = 10;
                            currentItem.refreshIfDue();
                        }

                        break;
                }

                // update words status
                refreshIndexes();

                // new item
                if (++newVerbCounter > 2 && newIndexes.size() != 0) {
                    newVerbCounter = 0;
                    currentIndex = newIndexes.get(0);
                    mode = PracticeMode.NewVerb_Mode;
                    state = SessionState.NewVerb_State;
                }
                // bubble round every few answers
                else if (++practiceCounter > bubbleGap && practiceIndexes.size() > 2) {
                    // reset gap
                    int temp;
                    // The do-while ensures the next gap differs from the current one.
                    do {
                        temp = randomInRange(2, 6);
                    } while (temp == bubbleGap);
                    bubbleGap = temp;

                    practiceCounter = 0; // كنتورها را صفر میكند
                    // A bubble round keeps currentIndex; only state and mode change.
                    state = SessionState.Bubble_State;
                    mode = PracticeMode.Bubble_Mode;
                }
                // choose one at random
                else if (practiceIndexes.size() != 0) {
                    // If no practice or review item remains, currentIndex, mode and state are left
                    // unchanged.
                    state = SessionState.Practice_State;
                    currentIndex = practiceIndexes.get(randomInRange(0, practiceIndexes.size() - 1));
                    mode = items.get(currentIndex).mode;
                } else if (reviewIndexes.size() != 0) {
                    state = SessionState.Practice_State;
                    currentIndex = reviewIndexes.get(randomInRange(0, reviewIndexes.size() - 1));
                    mode = items.get(currentIndex).mode;
                }
                break;
            case Bubble_State:
                // The response value only sets lastAnswer here; the next item is chosen the same
                // way as after a practice answer.
                if (practiceIndexes.size() != 0) {
                    state = SessionState.Practice_State;
                    currentIndex = practiceIndexes.get(randomInRange(0, practiceIndexes.size() - 1));
                    mode = items.get(currentIndex).mode;
                } else if (reviewIndexes.size() != 0) {
                    state = SessionState.Practice_State;
                    currentIndex = reviewIndexes.get(randomInRange(0, reviewIndexes.size() - 1));
                    mode = items.get(currentIndex).mode;
                }
                break;
        }
    }

    /**
     * Scans only the first wordCount items. Status values outside 0..3 fall into no list, so those
     * items are never picked.
     */
    public final void refreshIndexes() {

        newIndexes.clear();
        practiceIndexes.clear();
        reviewIndexes.clear();
        doneIndexes.clear();

        for (int i = 0; i < wordCount; i++) {

            if (items.get(i).status == 0) {
                newIndexes.add(i);
            } else if (items.get(i).status == 1) {
                practiceIndexes.add(i);
            } else if (items.get(i).status == 2) {
                reviewIndexes.add(i);
            } else if (items.get(i).status == 3) {
                doneIndexes.add(i);
            }
        }
    }

    /**
     * Example with wordCount 20: 20 done gives NotExist, 5 done plus 15 waiting review gives
     * Enough, and any new or practice item gives Ready.
     */
    public ReviewStatus getStatus() {

        if (doneIndexes.size() == wordCount) {
            return ReviewStatus.NotExist;
        } else if ((reviewIndexes.size() + doneIndexes.size()) == wordCount) {
            return ReviewStatus.Enough;
        } else {
            return ReviewStatus.Ready;
        }
    }

    /**
     * Both bounds are inclusive: (2, 6) yields 2 to 6. Callers check the list is non-empty first,
     * because max below min gives nextInt a non-positive bound, which throws
     * IllegalArgumentException.
     */
    public final int randomInRange(int min, int max) {
        return new Random().nextInt(max - min + 1) + min;
    }
}
