/*
 * Drives MainActivity under Robolectric by clicking on-screen buttons found by their label text,
 * then reading back the five input fields, their background colours and the mask spinner. The
 * setup finds views by their position in the layout tree rather than by id, so reordering the
 * layout breaks every test. Each press idles the main looper so that posted work has finished
 * before the test asserts. The tests cover typing and rollover, selecting fields by tapping or
 * with the arrows, clearing, keeping mask and prefix in step, the result dialog, the error toast
 * and the menu pages.
 */
package jp.eldeza.apli.ipsubnetmaskcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private MainActivity activity;
	private ViewGroup fieldRow;
	private Spinner masks;

	@Before
	public void start()
	{
		activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		// The content root's first child holds a container whose child 1 is the row of fields and
		// whose child 3 wraps the mask spinner.
		ViewGroup top = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup middle = (ViewGroup) top.getChildAt(0);
		fieldRow = (ViewGroup) middle.getChildAt(1);
		masks = (Spinner) ((ViewGroup) middle.getChildAt(3)).getChildAt(0);
		idle();
	}

	/** Field 0 to 3 is an octet, 4 the prefix. */
	private TextView field(int i)
	{
		// Fields alternate with separator views in the row, hence the doubling; field 4 (the
		// prefix) is child 8.
		return (TextView) fieldRow.getChildAt(2 * i);
	}

	private String fields()
	{
		return field(0).getText() + "." + field(1).getText() + "." + field(2).getText() + "." + field(3).getText() + "/" + field(4).getText();
	}

	private void press(String label)
	{
		// The search is depth-first and clicks the first Button whose text matches exactly. The
		// assertion fails with the label as its message when no such button exists or its click
		// has no listener.
		assertTrue(label, find(activity.getWindow().getDecorView(), label));
		idle();
	}

	private boolean find(View v, String label)
	{
		if (v instanceof Button && ((Button) v).getText().toString().equals(label))
			return v.performClick();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (find(((ViewGroup) v).getChildAt(i), label))
					return true;
		return false;
	}

	/** Types digits on the keypad, whose keys read " １ " and so on. */
	private void type(String digits)
	{
		for (char c : digits.toCharArray())
			press(" " + (char) ('０' + c - '0') + " ");
	}

	private void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int colour(int i)
	{
		return ((ColorDrawable) field(i).getBackground()).getColor();
	}

	private String selectedOnly()
	{
		String s = "";
		for (int i = 0; i < 5; i++)
			s += colour(i) == Color.RED ? "R" : colour(i) == Color.GREEN ? "G" : "?";
		return s;
	}

	private void enter(String address, String prefix)
	{
		// split takes a regex, so the dot is escaped. An arrow press also follows the last octet,
		// which moves the selection on to the prefix field.
		for (String octet : address.split("\\."))
		{
			type(octet);
			press("→");
		}
		type(prefix);
	}

	private String calculate()
	{
		press(" 計　算 ");
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void startsEmptyOnFirstOctet()
	{
		assertEquals("0.0.0.0/0", fields());
		assertEquals("RGGGG", selectedOnly());
		assertEquals("0.0.0.0 (0)", masks.getSelectedItem());
	}

	@Test
	public void typingFillsSelectedFieldAndRollsOver()
	{
		// Per the assertion, only the last three typed digits stay in an octet field.
		type("1234567890");
		assertEquals("890.0.0.0/0", fields());
		press(" ０ ");
		press("クリア");
		type("2557");
		assertEquals("557.0.0.0/0", fields());
		press("→"); press("→"); press("→"); press("→");
		type("325");
		assertEquals("25", field(4).getText().toString());
		assertEquals("255.255.255.128 (25)", masks.getSelectedItem());
		type("4");
		assertEquals("4", field(4).getText().toString());
		type("0");
		assertEquals("0", field(4).getText().toString());
		assertEquals("0.0.0.0 (0)", masks.getSelectedItem());
		type("0");
		// The spinner index equals the prefix length: selecting 12 writes "12" into field 4.
		masks.setSelection(12);
		idle();
		assertEquals("12", field(4).getText().toString());
	}

	@Test
	public void tappingFieldSelectsAndClearsIt()
	{
		type("12");
		press("→");
		type("34");
		field(0).performClick();
		assertEquals("0.34.0.0/0", fields());
		assertEquals("RGGGG", selectedOnly());
		field(3).performClick();
		assertEquals("GGGRG", selectedOnly());
		type("5");
		assertEquals("0.34.0.5/0", fields());
	}

	@Test
	public void tappingPrefixFieldClearsTheMaskToo()
	{
		enter("192.168.0.77", "26");
		field(4).performClick();
		idle();
		String result = calculate();
		// Tapping the prefix field resets it to 0, so the result uses /0 and reports 2^32 − 2 =
		// 4,294,967,294 hosts.
		assertTrue(result, result.contains("192.168.0.77/0\n"));
		assertTrue(result, result.contains("　0.0.0.0 (0)\n"));
		assertTrue(result, result.contains("4,294,967,294個"));
	}

	@Test
	public void arrowsMoveSelectionAndStopAtTheEnds()
	{
		press("←");
		assertEquals("RGGGG", selectedOnly());
		for (int i = 0; i < 5; i++)
			press("→");
		assertEquals("GGGGR", selectedOnly());
		press("←");
		assertEquals("GGGRG", selectedOnly());
		type("9");
		assertEquals("0.0.0.9/0", fields());
	}

	@Test
	public void clearAndAllClear()
	{
		enter("10.20.30.40", "24");
		press("←");
		press("クリア");
		assertEquals("10.20.30.0/24", fields());
		press("→");
		press("クリア");
		assertEquals("10.20.30.0/0", fields());
		assertEquals("0.0.0.0 (0)", masks.getSelectedItem());
		type("16");
		press("オール\nクリア");
		assertEquals("0.0.0.0/0", fields());
		assertEquals("RGGGG", selectedOnly());
		assertEquals("0.0.0.0 (0)", masks.getSelectedItem());
		press("オール\nクリア");
		masks.setSelection(8);
		idle();
		assertEquals("0.0.0.0/8", fields());
	}

	@Test
	public void pickingMaskSetsPrefix()
	{
		masks.setSelection(20);
		idle();
		assertEquals("20", field(4).getText().toString());
		assertTrue(calculate().contains("255.255.240.0 (20)"));
	}

	@Test
	public void calculatesNetworkHostsAndBroadcast()
	{
		enter("192.168.0.77", "26");
		assertEquals("IPアドレス\n　192.168.0.77/26\n\nサブネットマスク\n　255.255.255.192 (26)\n\n"
				+ "ネットワークアドレス\n　192.168.0.64\n\nホストアドレス\n　個数：62個\n"
				+ "　192.168.0.65\n　　　　｜\n　192.168.0.126\n\nブロードキャストアドレス\n　192.168.0.127\n", calculate());
		// クリア clears only the selected field, which is still the prefix here, so typing 31 makes
		// the address /31.
		press("クリア");
		type("31");
		// For /31 the expected output has no host count and gives 76 as the network address and 77
		// as the broadcast address. For /32, both addresses become dashes.
		assertEquals("IPアドレス\n　192.168.0.77/31\n\nサブネットマスク\n　255.255.255.254 (31)\n\n"
				+ "ネットワークアドレス\n　192.168.0.76\n\nホストアドレス\n　個数：－－\n\n"
				+ "ブロードキャストアドレス\n　192.168.0.77\n", calculate());
		press("クリア");
		type("32");
		assertEquals("IPアドレス\n　192.168.0.77/32\n\nサブネットマスク\n　255.255.255.255 (32)\n\n"
				+ "ネットワークアドレス\n　－.－.－.－\n\nホストアドレス\n　個数：－－\n\n"
				+ "ブロードキャストアドレス\n　－.－.－.－\n", calculate());
	}

	@Test
	public void octetOver255ShowsErrorAndNoDialog()
	{
		type("256");
		press(" 計　算 ");
		assertEquals("入力値にエラーがあります", ShadowToast.getTextOfLatestToast());
		// Octet 256 is out of range, so calculating shows a toast and opens no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void menuShowsPagesInWebView()
	{
		// Menu.FIRST and the item after it each load a page into the activity's WebView; the
		// second page also expects JavaScript to be enabled.
		shadowOf(activity).clickMenuItem(Menu.FIRST);
		WebView page = activity.findViewById(R.id.webview);
		assertEquals("https://apps.example/android_appli/ex/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
		shadowOf(activity).clickMenuItem(Menu.FIRST + 1);
		page = activity.findViewById(R.id.webview);
		assertEquals("https://apps.example/home/", shadowOf(page).getLastLoadedUrl());
		assertTrue(page.getSettings().getJavaScriptEnabled());
	}
}
