package com.dralevan.genetichelper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity {

	/**
	 * DNA is the input until another box gets focus or is tapped.
	 */
	boolean dnaSelected = true;
	boolean mrnaSelected = false;
	boolean trnaSelected = false;
	boolean groupCodons = true;
	boolean antisenseSelected = false;

	// an array of the 64 possible mRNA codons and amino acids that they code for
	// these can be switched out with codons for other organisms; be sure to modify the aminoAcids array accordingly if that is done
	String codons[] = {	"uuu","uuc","uua","uug","cuu","cuc","cua","cug","auu","auc","aua","aug",	"guu","guc","gua","gug",	
								"ucu","ucc","uca","ucg","ccu","ccc","cca","ccg",	"acu","acc","aca","acg",	"gcu","gcc","gca","gcg",	
								"uau","uac","uaa","uag","cau","cac","caa","cag",	"aau","aac","aaa","aag",	"gau","gac","gaa","gag",		
								"ugu","ugc","uga","ugg","cgu","cgc","cga","cgg",	"agu","agc","aga","agg",	"ggu","ggc","gga","ggg"	};	
	/**
	 * Parallel to codons: aminoAcids[j] is what codons[j] codes for, so both need 64 entries in
	 * the same order.
	 */
	String aminoAcids[] = {	"Phenylalanine","Phenylalanine","Leucine","Leucine","Leucine","Leucine","Leucine","Leucine","Isoleucine","Isoleucine","Isoleucine",
									"Methionine","Valine","Valine","Valine","Valine","Serine","Serine","Serine","Serine","Proline","Proline","Proline","Proline","Threonine",
									"Threonine","Threonine","Threonine","Alanine","Alanine","Alanine","Alanine","Tyrosine","Tyrosine","Stop","Stop","Histidine","Histidine",
									"Glutamine","Glutamine","Asparagine","Asparagine","Lysine","Lysine","Aspartic Acid","Aspartic Acid","Glutamic Acid","Glutamic Acid",
									"Cysteine","Cysteine","Stop","Tryptophan","Arginine","Arginine","Arginine","Arginine","Serine","Serine","Arginine","Arginine",
									"Glycine","Glycine","Glycine","Glycine"	};
	
	/**
	 * Keeps only a, c, g and t in any case and returns the complementary bases, e.g. "ATG x" gives
	 * "tac"; empty input gives "".
	 */
	public String complementDna(String inputDNA) {
		inputDNA = inputDNA.toLowerCase(); // this leaves the original string unmodified
		String cleanCodons = "";
		
		int len = inputDNA.length();
		
		if (inputDNA != "") {		// removes all characters that aren't a, t, c, or g from inputDNA
			char currentCharacter;			// declares variable currentCharacter as a char; i use this to hold inputDNA's character
			len = inputDNA.length();		// len is used to determine when to stop looking at characters in inputDNA
	 			for (int i = 0; i < len; i++) {		// this iterates through each character of inputDNA
	 							currentCharacter = inputDNA.charAt(i);		// grab the character at position i
	 							if (currentCharacter == 'g' || currentCharacter == 'c' || currentCharacter == 'a' || currentCharacter == 't') {		// if it is a valid base
	 								cleanCodons += currentCharacter;	// copy it to the end of the string cleanCodons
	 							}
							}	
			inputDNA = cleanCodons;
			len = inputDNA.length();
		}
		
		String complement = "";
		char complementCharacter;

	 			for (int i = 0; i < len; i++) {		// this iterates through each character of inputDNA
	 							complementCharacter = inputDNA.charAt(i);		// grab the character at position i
	 							if (complementCharacter == 'g') {		// append the complementary base
	 								complement += "c";
	 							}
	 							else if (complementCharacter == 'c') {
	 								complement += "g";
	 							}
	 							else if (complementCharacter == 'a') {
	 								complement += "t";
	 							}
	 							else if (complementCharacter == 't') {
	 								complement += "a";
	 							}	
	 							else if ((complementCharacter == ' '|| complementCharacter == ',' || complementCharacter == '-') && groupCodons == true){
	 								complement += complementCharacter;
	 							}
					}
		
		return complement;
	}
	
	/**
	 * Keeps only a, c, g and u and turns u into t, e.g. "AUG" gives "atg".
	 */
	public String rnaToDna(String inputRNA) {
		inputRNA = inputRNA.toLowerCase(); // this leaves the original string unmodified
		String cleanCodons = "";
		
		int len = inputRNA.length();
		
		if (inputRNA != "") {		// removes all characters that aren't a, u, c, or g from inputRNA
			char currentCharacter;			// declares variable currentCharacter as a char; i use this to hold inputRNA's character
			len = inputRNA.length();		// len is used to determine when to stop looking at characters in inputRNA
	 			for (int i = 0; i < len; i++) {		// this iterates through each character of inputRNA
	 							currentCharacter = inputRNA.charAt(i);		// grab the character at position i
	 							if (currentCharacter == 'g' || currentCharacter == 'c' || currentCharacter == 'a' || currentCharacter == 'u') {		// if it is a valid base
	 								cleanCodons += currentCharacter;	// copy it to the end of the string cleanCodons
	 							}
							}	
			inputRNA = cleanCodons;
			len = inputRNA.length();
		}
		
		String complement = "";
		char complementCharacter;

	 			for (int i = 0; i < len; i++) {		// this iterates through each character of inputRNA
	 							complementCharacter = inputRNA.charAt(i);		// grab the character at position i
	 							if (complementCharacter == 'g') {		// append the matching DNA base
	 								complement += "g";
	 							}
	 							else if (complementCharacter == 'c') {
	 								complement += "c";
	 							}
	 							else if (complementCharacter == 'a') {
	 								complement += "a";
	 							}
	 							else if (complementCharacter == 'u') {
	 								complement += "t";
	 							}	
	 							else if ((complementCharacter == ' '|| complementCharacter == ',' || complementCharacter == '-') && groupCodons == true){
	 								complement += complementCharacter;
	 							}
					}
		
		return complement;
	}
	
	/**
	 * Keeps only a, c, g and u and returns the complementary DNA bases, with t opposite a, e.g.
	 * "AUG" gives "tac".
	 */
	public String complementRna(String inputRNA) {
		inputRNA = inputRNA.toLowerCase(); // this leaves the original string unmodified
		String cleanCodons = "";
		
		int len = inputRNA.length();
		
		if (inputRNA != "") {		// removes all characters that aren't a, u, c, or g from inputRNA
			char currentCharacter;			// declares variable currentCharacter as a char; i use this to hold inputRNA's character
			len = inputRNA.length();		// len is used to determine when to stop looking at characters in inputRNA
	 			for (int i = 0; i < len; i++) {		// this iterates through each character of inputRNA
	 							currentCharacter = inputRNA.charAt(i);		// grab the character at position i
	 							if (currentCharacter == 'g' || currentCharacter == 'c' || currentCharacter == 'a' || currentCharacter == 'u') {		// if it is a valid base
	 								cleanCodons += currentCharacter;	// copy it to the end of the string cleanCodons
	 							}
							}	
			inputRNA = cleanCodons;
			len = inputRNA.length();
		}
		
		String complement = "";
		char complementCharacter;

	 			for (int i = 0; i < len; i++) {		// this iterates through each character of inputRNA
	 							complementCharacter = inputRNA.charAt(i);		// grab the character at position i
	 							if (complementCharacter == 'g') {		// append the complementary DNA base
	 								complement += "c";
	 							}
	 							else if (complementCharacter == 'c') {
	 								complement += "g";
	 							}
	 							else if (complementCharacter == 'a') {
	 								complement += "t";
	 							}
	 							else if (complementCharacter == 'u') {
	 								complement += "a";
	 							}	
	 							else if ((complementCharacter == ' '|| complementCharacter == ',' || complementCharacter == '-') && groupCodons == true){
	 								complement += complementCharacter;
	 							}
					}
		
		return complement;
	}
	
	/**
	 * Only the text is cleared; the selected input stays as it was.
	 */
	public void clear(View view) {
		EditText DNA = findViewById(R.id.DNA);
		EditText ADNA = findViewById(R.id.ADNA);
		EditText mRNA = findViewById(R.id.mRNA);
		EditText tRNA = findViewById(R.id.tRNA);
		EditText AminoAcids = findViewById(R.id.AMINO);
		
		DNA.setText("");
		ADNA.setText("");
		mRNA.setText("");
		tRNA.setText("");
		AminoAcids.setText("");
	}
	
	public void help(View view) {
		// The OK listener is empty; the dialog closes when the button is pressed.
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);		// alert dialog notice
		alert.setMessage(R.string.help1);
		alert.setPositiveButton("OK",  new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alert.create().show();
	}

	/**
	 * Clears every flag first so exactly one matches the tapped box; an unlisted view leaves all
	 * false and run does nothing.
	 */
	public void inputcheck(View view) {
		dnaSelected = false;
		antisenseSelected = false;
		mrnaSelected =  false;
		trnaSelected = false;
		switch(view.getId()) {
			case R.id.DNA:
				dnaSelected = true;
				break;
			case R.id.ADNA:
				antisenseSelected = true;
				break;
			case R.id.mRNA:
				mrnaSelected =  true;
				break;
			case R.id.tRNA:
				trnaSelected = true;
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		EditText DNA = findViewById(R.id.DNA);
		
		EditText ADNA = findViewById(R.id.ADNA);
		EditText mRNA = findViewById(R.id.mRNA);
		EditText tRNA = findViewById(R.id.tRNA);
		
		// hasFocus is ignored, so gaining and losing focus both set the flags, and the last change
		// wins.
		DNA.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				dnaSelected = true;			// DNA is input
				antisenseSelected = false;
				mrnaSelected =  false;
				trnaSelected = false;
			}
		});
		ADNA.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				dnaSelected = true;
				antisenseSelected = true;
				mrnaSelected =  false;
				trnaSelected = false;
			}
		});
		mRNA.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				dnaSelected = false;
				antisenseSelected = false;
				mrnaSelected =  true;
				trnaSelected = false;
			}
		});
		tRNA.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				dnaSelected = false;		
				antisenseSelected = false;
				mrnaSelected =  false;
				trnaSelected = true;
			}
		});
	}

	public void run(View view) {
		EditText DNA = findViewById(R.id.DNA);
		EditText ADNA = findViewById(R.id.ADNA);
		EditText mRNA = findViewById(R.id.mRNA);
		EditText tRNA = findViewById(R.id.tRNA);
		EditText AminoAcids = findViewById(R.id.AMINO); 
		boolean run = true;
		String sense = "";
		
		// The boxes are checked in this order, so antisense wins over dnaSelected, which the
		// antisense focus listener also sets.
		if (antisenseSelected) {							// if antisense DNA is the input
			sense = ADNA.getText().toString();	// set sense to it
			// Antisense is the complement of sense, so complementing it gives sense back.
			sense = complementDna(sense.toLowerCase());
			if (sense == "") {
				run = false;
				Toast.makeText(getApplicationContext(), "Antisense DNA selected but no codons provided\nInput is automatically selected when a box is tapped on\nTap on the box you filled.", Toast.LENGTH_LONG).show();
			}
		}
		else if (trnaSelected) {					// if input is tRNA
			sense = tRNA.getText().toString();	// set sense to it
			// tRNA is sense with u for t, so swapping u back to t restores sense.
			sense = rnaToDna(sense.toLowerCase());
			if (sense == "") {
				run = false;
				Toast.makeText(getApplicationContext(), "tRNA selected but no codons provided\nInput is automatically selected when a box is tapped on\nTap on the box you filled.", Toast.LENGTH_LONG).show();
			}
		}
		else if (mrnaSelected) {		// if input is mRNA
			sense = mRNA.getText().toString();	// set sense to it
			// mRNA is the complement of sense, so complementing it gives sense back.
			sense = complementRna(sense.toLowerCase());
			if (sense == "") {
				run = false;
				Toast.makeText(getApplicationContext(), "mRNA selected but no codons provided\nInput is automatically selected when a box is tapped on\nTap on the box you filled.", Toast.LENGTH_LONG).show();
			}
		}
		else if (dnaSelected) {			// if input is DNA
			// Complementing twice keeps only a, c, g and t, as the other boxes are filtered.
			sense = complementDna(complementDna(DNA.getText().toString()));	// set sense to it
			if (sense.isEmpty()) {
				run = false;
				Toast.makeText(getApplicationContext(), "DNA selected but no codons provided\nInput is automatically selected when a box is tapped on\nTap on the box you filled.", Toast.LENGTH_LONG).show();
			}
		}
		else {						// no input selected
			run = false;
		}
		
		if (run) {															// we will run the actual translation only if our run variable is set to true
			String antisense = "";											// initialize the string we will use to store the antisense strand of our DNA
			String mRNAstring = "";											// same for mRNA
			String tRNAstring = "";											// same for tRNA
			
			int len = sense.length();
			 // Every strand is derived from sense: antisense and mRNA are its complement (mRNA
			 // with u for t), and tRNA is sense with u for t.
			 for (int i = 0; i < len; i++) {
				 if (sense.charAt(i) == 'g') {
					 antisense += "c";
					 mRNAstring += "c";
					 tRNAstring += "g";
				 }
				 else if (sense.charAt(i) == 'a') {
					 antisense += "t";
					 mRNAstring += "u";
					 tRNAstring += "a";
				 }
				 else if (sense.charAt(i) == 'c') {
					 antisense += "g";
					 mRNAstring += "g";
					 tRNAstring += "c";
				 }
				 else if (sense.charAt(i) == 't') {
					 antisense += "a";
					 mRNAstring += "a";
					 tRNAstring += "u";
				 }
			}

			 len = mRNAstring.length();

			 if (len % 3 != 0) {			// this means that there is an unexpected number of characters for an mRNA chain; likely an mRNA chain was input with one or more extra or missing characters
				 Toast.makeText(getApplicationContext(), "Possible mutation (or typo) detected. One or more codons may be missing or invalid and cannot be matched to a known amino acid.", Toast.LENGTH_LONG).show();
				 if (len > 3) {
					 Toast.makeText(getApplicationContext(), "Extraneous base pairs truncated from amino acid assembly.", Toast.LENGTH_SHORT).show();
					 // Drops the trailing partial codon: 10 bases keep 9, 14 keep 12. With 1 or 2
					 // bases nothing is cut and the len < 3 branch below reports it.
					 sense = sense.substring(0, len - len % 3);
					 antisense = antisense.substring(0, len - len % 3);
					 mRNAstring = mRNAstring.substring(0, len - len % 3);
					 tRNAstring = tRNAstring.substring(0, len - len % 3);
				 }
			 }
			 
			 String aminoAcidsString = "";
			 
		 // len is 0, 1 or 2 here; from 3 up the truncation above always leaves at least one whole
		 // codon.
		 if (len < 3) {				// there were not enough valid base pairs to code for any amino acids
			 aminoAcidsString = "Not enough valid base pairs to code for any known amino acids";
		 }
		 else{		 
			len = mRNAstring.length();
			String currentString = "";
			// Here the length is always a multiple of 3, because the step above cut it down or it
			// was already divisible, so substring(i, i + 3) stays in range. mRNAstring only holds
			// a, c, g and u, so every triplet finds one of the 64 entries.
			for (int i = 0; i < len; i += 3) {
				currentString = mRNAstring.substring(i, i + 3);
				for (int j = 0; j < codons.length; j++) {
					if (codons[j].equals(currentString)) {
						aminoAcidsString += aminoAcids[j];
						// Any index past the 64 entries ends the search, so only the first match
						// is appended for each codon.
						j = 65;
						// The separator goes only between names: for 9 bases, the codons at 0 and
						// 3 get " - " and the one at 6 does not.
						if (i < len - 3){
							aminoAcidsString += " - ";
						}
					}
				}
			}
		 }
			if (groupCodons) {			// insert a space before every fourth character so the codons are shown in groups of three
				len = sense.length();
				// The update re-reads the length after each insert, so gaps land at 3, 7, 11:
				// "atgccattt" becomes "atg cca ttt". A separator already at that spot is kept, so
				// grouped text run again gets no double spaces.
				for (int i = 3; i < len; i += 4, len = sense.length()) {
					if (sense.charAt(i) != ' ' && sense.charAt(i) != '-'&& sense.charAt(i) != ',') {
						sense = sense.substring(0,i) + " " + sense.substring(i,len);
					}
				}
				
				len = antisense.length();
				for (int i = 3; i < len; i += 4, len = antisense.length()) {
					if (antisense.charAt(i) != ' ' && antisense.charAt(i) != '-'&& antisense.charAt(i) != ',') {
						antisense = antisense.substring(0,i) + " " + antisense.substring(i,len);
					}
				}
				len = mRNAstring.length();
				for (int i = 3; i < len; i += 4, len = mRNAstring.length()) {
					if (mRNAstring.charAt(i) != ' ' && mRNAstring.charAt(i) != '-' && mRNAstring.charAt(i) != ','){
						mRNAstring = mRNAstring.substring(0,i) + " " + mRNAstring.substring(i,len);
					}
				}
				
				len = tRNAstring.length();
				for (int i = 3; i < len; i += 4, len = tRNAstring.length()) {
					if (tRNAstring.charAt(i) != ' ' && tRNAstring.charAt(i) != '-'&& tRNAstring.charAt(i) != ',') {
						tRNAstring = tRNAstring.substring(0,i) + " " + tRNAstring.substring(i,len );
					}
				}
			}
			
			// Results overwrite the input boxes as well; inputs are lowercased on read, so the
			// uppercase text can be run again.
			DNA.setText(sense.toUpperCase());
			ADNA.setText(antisense.toUpperCase());
			mRNA.setText(mRNAstring.toUpperCase());
			tRNA.setText(tRNAstring.toUpperCase());							// display the sequences in uppercase
			AminoAcids.setText(aminoAcidsString);
		}
		}
	}
