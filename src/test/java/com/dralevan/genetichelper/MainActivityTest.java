/*
 * Drives MainActivity under Robolectric the way a user would. Each test builds a fresh activity,
 * taps an input box, types into it and presses a button found by its label, then checks the five
 * boxes, the latest toast or the dialog. The helpers chain together: run taps the box before
 * setting its text, so that box becomes the input, and then presses Run. The expected values trace
 * the conversion: sense ATG gives antisense TAC, mRNA UAC and tRNA AUG, and Tyrosine is named from
 * the mRNA codon UAC.
 */
package com.dralevan.genetichelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity activity;

	@Before
	public void start() {
		// setup() carries the activity through create, start and resume, so its views and
		// listeners exist; a new activity per test keeps text from leaking between tests.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	EditText box(int id) {
		return activity.findViewById(id);
	}

	// Buttons are found by their label; they come after the boxes, so the last match is the button.
	void press(String label) {
		ArrayList<View> found = new ArrayList<View>();
		activity.findViewById(android.R.id.content).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		// If no view carries the label, get(-1) throws IndexOutOfBoundsException and the test
		// fails there.
		found.get(found.size() - 1).performClick();
	}

	void run(int id, String input) {
		// The tap comes before the typing; lastTappedOrFocusedBoxIsTheInput shows that either a
		// tap or focus picks the input box.
		box(id).performClick();
		box(id).setText(input);
		press("Run");
	}

	void assertBoxes(String dna, String antisense, String mrna, String trna, String aminoAcids) {
		assertEquals(dna, box(R.id.DNA).getText().toString());
		assertEquals(antisense, box(R.id.ADNA).getText().toString());
		assertEquals(mrna, box(R.id.mRNA).getText().toString());
		assertEquals(trna, box(R.id.tRNA).getText().toString());
		assertEquals(aminoAcids, box(R.id.AMINO).getText().toString());
	}

	@Test
	public void runFromSenseDna() {
		run(R.id.DNA, "ATGCCATTTGGA");
		assertBoxes("ATG CCA TTT GGA", "TAC GGT AAA CCT", "UAC GGU AAA CCU", "AUG CCA UUU GGA", "Tyrosine - Glycine - Lysine - Proline");
	}

	@Test
	public void runFromAntisenseDna() {
		run(R.id.ADNA, "TACGGTAAA");
		assertBoxes("ATG CCA TTT", "TAC GGT AAA", "UAC GGU AAA", "AUG CCA UUU", "Tyrosine - Glycine - Lysine");
	}

	@Test
	public void runFromMrna() {
		// Lower-case input and hyphen separators are accepted, and the output is upper case and
		// spaced.
		run(R.id.mRNA, "uac ggu aaa");
		assertBoxes("ATG CCA TTT", "TAC GGT AAA", "UAC GGU AAA", "AUG CCA UUU", "Tyrosine - Glycine - Lysine");
	}

	@Test
	public void runFromTrna() {
		run(R.id.tRNA, "AUG-CCA-UUU");
		assertBoxes("ATG CCA TTT", "TAC GGT AAA", "UAC GGU AAA", "AUG CCA UUU", "Tyrosine - Glycine - Lysine");
	}

	@Test
	public void clearEmptiesEveryBox() {
		run(R.id.DNA, "ATGCCA");
		press("Clear");
		assertBoxes("", "", "", "", "");
	}

	@Test
	public void helpShowsTheHelpTextUntilOk() {
		press("Help");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.help1), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets queued work, such as the dismissal, run before isShowing is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void emptyTappedBoxGivesItsToastAndChangesNothing() {
		box(R.id.DNA).setText("ATG");
		int[] ids = { R.id.ADNA, R.id.mRNA, R.id.tRNA };
		String[] names = { "Antisense DNA", "mRNA", "tRNA" };
		for (int i = 0; i < ids.length; i++) {
			// Input "x" holds no bases, so DNA keeps ATG and AMINO stays empty.
			run(ids[i], "x");
			// Only the first line of the toast is compared, because the text is split on newlines.
			assertEquals(names[i] + " selected but no codons provided", ShadowToast.getTextOfLatestToast().split("\n")[0]);
			assertEquals("ATG", box(R.id.DNA).getText().toString());
			assertEquals("", box(R.id.AMINO).getText().toString());
		}
		run(R.id.DNA, "");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("DNA selected but no codons provided"));
	}

	@Test
	public void fewerThanThreeBasesCodeForNothing() {
		run(R.id.mRNA, "ua");
		// Two bases can't make one whole codon.
		assertEquals("Not enough valid base pairs to code for any known amino acids", box(R.id.AMINO).getText().toString());
	}

	@Test
	public void lastTappedOrFocusedBoxIsTheInput() {
		box(R.id.DNA).setText("AAA");
		box(R.id.mRNA).setText("uac");
		// Focus goes to mRNA, but the later tap on DNA wins, so AAA is the input and mRNA becomes
		// UUU; next, focusing tRNA after a DNA tap makes aug the input.
		box(R.id.mRNA).requestFocus();
		box(R.id.DNA).performClick();
		press("Run");
		assertEquals("UUU", box(R.id.mRNA).getText().toString());
		box(R.id.DNA).performClick();
		box(R.id.tRNA).setText("aug");
		box(R.id.tRNA).requestFocus();
		press("Run");
		assertEquals("ATG", box(R.id.DNA).getText().toString());
	}

	// Partial codons: a warning, and every strand cut to whole codons.
	@Test
	public void partialCodonIsWarnedAndCutFromEveryStrand() {
		// Ten bases give three codons plus a lone G, so both toasts are shown and the G is dropped
		// from every strand.
		run(R.id.DNA, "ATGCCATTTG");
		assertTrue(ShadowToast.showedToast("Possible mutation (or typo) detected. One or more codons may be missing or invalid and cannot be matched to a known amino acid."));
		assertTrue(ShadowToast.showedToast("Extraneous base pairs truncated from amino acid assembly."));
		assertBoxes("ATG CCA TTT", "TAC GGT AAA", "UAC GGU AAA", "AUG CCA UUU", "Tyrosine - Glycine - Lysine");
	}

	@Test
	public void senseDnaIsCutByItsBasesAlone() {
		// Spaces aren't counted: seven bases make two codons, and the trailing T is cut.
		run(R.id.DNA, "ATG CCA T");
		assertBoxes("ATG CCA", "TAC GGT", "UAC GGU", "AUG CCA", "Tyrosine - Glycine");
		// The x is dropped and the six bases that remain regroup into two codons.
		run(R.id.DNA, "ATGxCCA");
		assertEquals("ATG CCA", box(R.id.DNA).getText().toString());
	}
}
