package app.idcard;

import static org.junit.Assert.assertEquals;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.junit.Test;

public class IdCardValidatorTest {
    @Test
    public void lengthRuleThenTheDigitRuleWhosePatternIsHidden() {
        assertEquals(HexDecryptUtils.decrypt(new byte[]{}, 38), IdCardValidator.validateIdCard("1101051949"));
        // 18 digits (right checksum) and 15 digits both reach the 17-digit check, whose pattern is a hidden string
        String digitRule = Base64DecryptUtils.decrypt(new byte[]{}, 120);
        assertEquals(digitRule, IdCardValidator.validateIdCard("11010519491231002X"));
        assertEquals(digitRule, IdCardValidator.validateIdCard("110105491231002"));
    }
}
