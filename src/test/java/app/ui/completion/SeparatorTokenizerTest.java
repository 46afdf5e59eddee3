package app.ui.completion;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Token boundaries of the contacts completion field. */
public class SeparatorTokenizerTest {

    @Test
    public void tokensSplitAtSeparatorsAndTerminateWithTheSecondWhenTheFirstIsASpace() {
        SeparatorTokenizer tokenizer = new SeparatorTokenizer(new char[] {' ', ','});
        String text = "anna,  bob";
        // "bob" starts at index 7, after the comma and both spaces, so the token ending at 10
        // starts there.
        assertEquals(7, tokenizer.findTokenStart(text, 10));
        // The first token ends at the comma, index 4.
        assertEquals(4, tokenizer.findTokenEnd(text, 0));
        assertEquals("bob, ", tokenizer.terminateToken("bob").toString());
        // Text already ending in a separator is returned unchanged.
        assertEquals("bob,", tokenizer.terminateToken("bob,").toString());
    }
}
