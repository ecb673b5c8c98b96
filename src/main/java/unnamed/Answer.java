/*
 * Plain fields guarded by presence bits; ofOption(3) gives selectedOptionIndex 3 and presenceBits
 * 2, leaving the yes/no and client-action answers unset.
 */
package unnamed;

/**
 * An answer to a training question: a yes/no answer (presence bit 1), a chosen option (bit 2)
 * or a client action (bit 4).
 */
public final class Answer {
    public int presenceBits;
    public boolean yesNoAnswer;
    public int selectedOptionIndex;
    public int clientAction;

    public static Answer ofOption(int index) {
        Answer answer = new Answer();
        answer.selectedOptionIndex = index;
        answer.presenceBits |= 2;
        return answer;
    }
}
