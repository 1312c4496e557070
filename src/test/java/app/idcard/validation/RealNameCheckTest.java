package app.idcard.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.codec.StringDecryptor;

/** The real-name check: an ID number is validated and the result kept. */
@RunWith(RobolectricTestRunner.class)
public class RealNameCheckTest {

    /** What the validator answers for a valid number (its last return). */
    private static final String VALID = StringDecryptor.decode(new byte[]{}, 205);

    @Test
    public void resultOfTheCheckIsKept() {
        String result = IdCardValidator.checkIdNumberFromStringLib("11010519491231002X");
        PrefStore store = PrefStore.getInstance(RuntimeEnvironment.getApplication());
        store.saveString(result);
        assertEquals(result, store.loadString());
    }

    @Test
    public void anExceptionIsNotTakenForAValidNumber() {
        // A missing number throws inside the checks: that must not read as valid.
        assertNotEquals(VALID, IdCardValidator.checkIdNumberFromStringLib(null));
    }
}
