/*
 * Builds a vertical strip of letter labels beside a ListView and maps each letter to the first
 * list position of its section. The static buildIndexMap reorders the caller's string list into
 * Hangul-initial items, then Latin, then the rest, and returns a map from section letter to first
 * position, or -1 when a section is empty; that map and the letter array go to the constructor.
 * IndexTouchListener handles touches on the strip through the package-visible fields regionRects,
 * letters, indexMap, listView and smoothScroll. onMeasure tells a ScrollStateListener whether the
 * strip's recorded height exceeds the space offered.
 */
package com.almero.app.appsplay.ui.comp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Index view for fastscroll
 *
 */
public final class FastScrollIndexView extends LinearLayout {
	
	 /**
	  * Lookup table indexed by the leading-consonant index computed in toIndexLetter; its 19
	  * entries cover the indices 0 to 18 that the Hangul syllable range can produce.
	  */
	 private static final char[] initialConsonants = { 0x3131, 0x3132, 0x3134, 0x3137, 0x3138, 0x3139, 0x3141, 0x3142,
         0x3143, 0x3145, 0x3146, 0x3147, 0x3148, 0x3149, 0x314a, 0x314b, 0x314c, 0x314d, 0x314e };
	
	private ScrollStateListener scrollListener ;
	
	/**
	 * Section letter to first list position; replaced by the constructor argument and read on
	 * every touch.
	 */
	HashMap indexMap = new HashMap();
	/**
	 * -1 would mean a plain TextView per letter; the only constructor sets the row layout, so the
	 * inflate branch is the one taken.
	 */
	private int itemLayoutId = -1; // use default layout

	/**
	 * Hit rectangles of the letter views in this view's coordinates, filled by IndexTouchListener
	 * on the first touch and kept afterwards.
	 */
	ArrayList regionRects = new ArrayList();
	
	String[] letters ;
	ListView listView ;
	
	private Context context ;
	
	/**
	 * When true, touches scroll the list with smoothScrollToPosition instead of jumping with
	 * setSelection; nothing in this class sets it.
	 */
	boolean smoothScroll = false ;
	
	public FastScrollIndexView( Context context, ListView listView, String[] letters, HashMap indexMap ) {
		
		super( context );
		this.context = context ;
		
		this.listView = listView ;
		this.letters = letters ;
		this.indexMap = indexMap ;
		this.itemLayoutId = R.layout.fastscroll_index ;
		
		this.setOrientation(LinearLayout.VERTICAL);
		buildIndexViews();
	}
	
	private void buildIndexViews() {

		this.setGravity( Gravity.CENTER_HORIZONTAL );
		
		// The touch listener is installed before the letter views exist; it measures them only on
		// its first touch.
		this.setOnTouchListener( new IndexTouchListener(this) );
		
		for( int i = 0; i < this.letters.length; i++ ) {
			
			final LayoutInflater inflater = (LayoutInflater) this.context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			
			final TextView view = (this.itemLayoutId == -1 ? new TextView(this.context)
					: (TextView) inflater.inflate( this.itemLayoutId, null ) );

			
			view.setText( this.letters[i] );
			view.setTextColor( this.context.getResources().getColor( R.color.color_444444 ) );
			
			view.setGravity( Gravity.CENTER );
			
			// Weight 1 on every label makes the letters share the strip's height equally; the
			// context must be an Activity because of the cast used to convert the 2dp margin to
			// pixels.
			final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			params.weight = 1 ;
			params.leftMargin = DisplayUtils.dpToPx((Activity)this.context, 2f );
			this.addView( view, params ); 	
		}		
 	}
	
	/**
	 * IndexTouchListener dereferences listView and letters, so call this only once the strip no
	 * longer receives touches.
	 */
	public final void release() {
		
		this.listView = null ;
		this.letters = null ;
		this.context = null ;
	}
	
	public final void setScrollListener( ScrollStateListener listener ) {
		
		this.scrollListener = listener ;
	}
	
	/**
	 * Strip height recorded once it is nonzero, and again after a configuration change; compared
	 * with each new height spec.
	 */
	private int lastMeasuredHeight = 0 ;
	
	private boolean configChanged = false ;
		
	@Override
	protected final void onMeasure(int wSpec, int hSpec) {
		
		if( this.scrollListener !=  null ) {
			
			final int specSize = MeasureSpec.getSize( hSpec );
			
			// getMeasuredHeight is read before super.onMeasure, so it holds the previous pass's
			// result; on the very first pass it is 0 and the capture repeats next time.
			if( this.lastMeasuredHeight == 0 || this.configChanged  ) {

				this.lastMeasuredHeight = this.getMeasuredHeight() ;
			
				if( this.configChanged  ) { 
					
					final String strConfigLog = "onMeasure= configChange" + hSpec + ";oldSpec=" + this.lastMeasuredHeight ;
					Logger.traceCall();					
					this.configChanged = false ; 
				}
			}
			
			final String strMeasureLog = "onMeasure=" + hSpec + ";oldSpec=" + this.lastMeasuredHeight ;
			Logger.traceCall();
			
			// Example: a recorded 800 px against a spec size of 600 px reports overflow true, and
			// a 900 px spec reports false; the listener is called on every measure, not only on
			// changes.
			if( this.lastMeasuredHeight > specSize ) {
				
				this.scrollListener.onOverflowChanged( true );				
			} else {					
				this.scrollListener.onOverflowChanged( false );
			}
		}		
		
		super.onMeasure( wSpec, hSpec );
	}
	
	@Override
	protected final void onConfigurationChanged( Configuration newConfig ) {
		
		// Makes the next onMeasure record the height again, since the old value belongs to the
		// previous configuration.
		this.configChanged = true ; 
		super.onConfigurationChanged( newConfig );
	}
		
	/**
	 * Returns the section for the first character: the table entry for a precomposed Hangul
	 * syllable, the lowercase letter for an a–z start, and # for anything else, including an empty
	 * string.
	 */
	private static String toIndexLetter( String strItem ) {
		
		String strSection = "#";

        if( strItem.length() > 0 ) {
                  	
            char ch = strItem.charAt( 0 );
            
            boolean isEnglishConsonant = false ;
            
            // U+AC00 to U+D7A3 is the Unicode block of precomposed Hangul syllables; the flag is
            // set only for these.
            if(( 0xAC00 <= ch ) && ( ch <= 0xD7A3 )) {
            	
            	isEnglishConsonant = true ;
            }
            
            if( isEnglishConsonant ) {
            	
            	// 초성 구함
                int nUniValue = ch - 0xAC00 ;
                // Syllables are laid out in blocks of 21 vowels times 28 finals, so dividing the
                // offset by 588 gives the leading-consonant index; the largest offset, 11171,
                // gives 18.
                int nCho = nUniValue / (28*21);

                strSection = "" + initialConsonants[nCho];
                
            } else if( isLatinLetter( strItem ) ) { 
            	
            	strSection = strItem.substring( 0,1 ).toLowerCase();
            }
        }
        
        return strSection ;
	}
	
	/**
	 * True when the first character equals one of the table entries; an empty string yields false.
	 */
	public static boolean isInitialConsonant( String strItem ) {
		
		boolean isInitial = false ;

		if( strItem.length() > 0 ) {
			
			char ch = strItem.charAt( 0 );			
			
			for( int i = 0; i < initialConsonants.length; i++ ) {
				
				if( ch == initialConsonants[i] ) {
					isInitial =true ; break ;
				}
			}
		}
		
		return isInitial;
	}
	
	/**
	 * Make index list
	 * @param  items List of section index
	 * @return Hashmap<index item,index at list>
	 */	
	public static HashMap buildIndexMap( ArrayList items ) {
		
		// Every section starts at -1, meaning no item, so an empty section can be told apart from
		// one at position 0.
		HashMap indexList = new HashMap() ;
		
		ArrayList englishList = new ArrayList() ;
		ArrayList koreanList = new ArrayList() ;
		ArrayList etcList = new ArrayList() ;

		String[] sections = new String[] { "ㄱ", "ㄴ", "ㄷ", "ㄹ", "ㅁ",
                "ㅂ", "ㅅ", "ㅇ", "ㅈ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ", "a", "b", "c",
                "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p",
                "q", "r", "s", "t", "u", "v", "w", "x", "y", "z", "#" } ;

		for( int i = 0; i < sections.length; i++ ) {

			indexList.put( sections[i], -1 );
		}
		
		int nItemCount = items.size();
		
		// Natural String order compares char values, so it is case-sensitive: "Zoo" sorts before
		// "apple", and that order survives the regrouping below.
		Collections.sort( items );
		for( int i = 0; i < nItemCount; i++ ) {
			
			if( ((String)items.get(i)).length() > 0 ) {
				
				boolean isEnglishConsonant = false ;
				
				if( isLatinLetter(((String)items.get(i))) ) { // English Start 
					englishList.add( items.get( i ) );
				} else {
					if(( 0xAC00 <= ((String)items.get(i)).charAt(0) ) 
						&& (((String)items.get(i)).charAt(0) <= 0xD7A3 )) {
		            	
						isEnglishConsonant = true ;
		            }
					
					if( isEnglishConsonant ) { // Korean Start
						koreanList.add( items.get( i ) );
					} else {
						etcList.add( items.get( i ) );
					}
				}
			} else {
				// Empty strings go to the rest group.
				etcList.add( items.get( i ) );
			}
		}
		
		// The caller's list is rewritten in place, and the positions stored in the map refer to
		// this reordered list.
		items.clear();
		items.addAll(koreanList) ;
		items.addAll(englishList);
		items.addAll(etcList) ;
		
		nItemCount = items.size();

		// Example: ["banana", "Apple", "123"] sorts to ["123", "Apple", "banana"], is regrouped to
		// ["Apple", "banana", "123"], and yields a→0, b→1, #→2, with every other section left at
		// -1.
		for( int i = 0; i < nItemCount; i++ ) {

			String strSection = toIndexLetter( (String)items.get(i) );

			// Sections that come out as one of these five double consonants are folded into the
			// matching single consonant, so they share its entry.
			if( strSection.equals( "ㄲ" ) ) {
				
				strSection = "ㄱ";
			} else if( strSection.equals( "ㄸ" ) ) {
				
				strSection = "ㄷ";
			} else if( strSection.equals( "ㅃ" ) ) {
				
				strSection = "ㅂ";
			} else if( strSection.equals( "ㅆ" ) ) {
				
				strSection = "ㅅ";
			} else if( strSection.equals( "ㅉ" ) ) {
				
				strSection = "ㅈ";
			}
			
			// Only the first item of each section is recorded; letters outside the section list
			// are skipped by the null check.
			if( indexList.get( strSection ) != null && (Integer)indexList.get( strSection ) == -1) {
				
				indexList.put( strSection, i ); 
			}
		}

		return indexList ;
	}
	
	
	/**
	 * Only ASCII letters count, checked case-insensitively on the first character; accented Latin
	 * letters return false.
	 */
	private static boolean isLatinLetter( String title ) {
		
		boolean result = false;
		if (title.length() > 0) {			
			char c = title.toLowerCase().charAt(0);
			if ('a' <= c && c <= 'z') {	result = true; }
		}
		return result ;
	}
	
	/**
	 * Check matching between index and Item Name
	 * @param index Index of section
	 * @param strItem Name of item
	 * @return true, false
	 */
	public static boolean matchesIndex( String index, String strItem ) {
		
		final int size = strItem.length();
		
		if( size == 0 || index.length() != 1 ) { return false; }
		
		for( int i = 0; i < size; i++ ) {
			
			final String item = strItem.substring( i, i + 1 );

			final String letter = toIndexLetter( item );
			final int nDouble = "ㄲㄸㅃㅆㅉ".indexOf( letter );

			if( index.equals( letter ) ) { return true;}
			if( nDouble >= 0 && index.equals( "ㄱㄷㅂㅅㅈ".substring( nDouble, nDouble + 1 ) ) ) { return true;}
		}
		
		return false ;

	}	
}
