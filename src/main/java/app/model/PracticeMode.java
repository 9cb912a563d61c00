/*
 * Practice screen kinds; ResultShowNavigationListener switches on these to choose the next
 * activity.
 */
package app.model;

public enum PracticeMode {
    NewVerb_Mode, TrueIcon1_Mode, TrueIcon2_Mode, TrueFalse_Mode, Orthography1_Mode, Orthography2_Mode, Bubble_Mode
}
