/*
 * Runs ShowRedemptionCodeDlg against redeem URLs. Each call types a code into the dialog's
 * EditText, presses OK, and polls the main looper up to 200 times at 50 ms until the callback adds
 * one entry: the ok flag followed by the text. A known code yields true and the served file's
 * content; an unknown or empty code yields false with empty text.
 */
package com.garvivik;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.Looper;
import android.widget.EditText;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Wedo1RedemptionCodeTest {
	List<String> got = new ArrayList<>();

	void redeem(String api, String code) throws Exception {
		Wedo1SDK.Share().ShowRedemptionCodeDlg((ok, s) -> got.add(ok + s), "https://cdn.example/ads_v2/redeem/" + api);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(code);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		for (int i = 0, n = got.size(); i < 200 && got.size() == n; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	@Test
	public void answersAsTheServer() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		Wedo1SDK.Share().Init(a, null, "redeem", false); // the dialog shows on the Init activity
		redeem("", "WEDO1GIFT");
		redeem("", "NOSUCHCODE");
		redeem("WEDO1GIFT", ""); // a request would find an answer
		assertEquals(List.of("truecoins=1000\n", "false", "false"), got);
	}
}
