/*
 * Lists the song headings whose line in the sortlist raw resource contains the query passed in by
 * SearchActivity, and opens the one the user picks. readFileData filters the lines and splits each
 * on a four-character delimiter into a heading and its sort number, kept in parallel arrays. A tap
 * looks the tapped text up in those arrays and stores the sort number in the application's current
 * field before starting HCSActivity.
 */
package com.ralberex.hcs;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SearchList extends ListActivity {

   
    private HCSApplication objHCSApp;
    /**
     * heading[i] and sortorder[i] describe the same match; both arrays are sized to the match
     * count.
     */
    String[] heading;
    int[] sortorder;
    private String searchParam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Upper-cased, trimmed query from SearchActivity; it must be set before readFileData runs.
        searchParam = getIntent().getStringExtra("SearchParam");
        
        objHCSApp = (HCSApplication) getApplication();
        initLoad();
    }

    private void initLoad() {

        try (InputStream sortlist = getResources().openRawResource(R.raw.sortlist)) {
            readFileData(sortlist);
        } catch (Exception e) {
        	e.printStackTrace();
            Toast.makeText(getApplicationContext(), "System Error. Sorry for inconvenience", Toast.LENGTH_SHORT).show();

        }
        
        // heading is still null here when reading failed before the arrays were assigned.
        if(heading == null || heading.length <= 0) {
        	Toast.makeText(getApplicationContext(), "No Search Result", Toast.LENGTH_SHORT).show();
        	finish();
        }
        
      //customized adapter for search activity  
       
        CustomAdapter customAdapter = new CustomAdapter(SearchList.this, heading,
                objHCSApp, heading,sortorder,true);

        setListAdapter(customAdapter);

        ListView lv = getListView();
        lv.setTextFilterEnabled(true);

        lv.setOnItemClickListener((parent, view, position, id) -> {
            // The cast requires each row view from the adapter to be a TextView.
            String data = ((TextView) view).getText().toString();
            openPageForSelected(data);
        });
    }

    private void openPageForSelected(String data) {
        objHCSApp.current = getHeadingRow(data);
        Intent intent = new Intent(this, HCSActivity.class);
        startActivity(intent);
    }

  
    private void readFileData(InputStream inputStream) throws IOException {
    	int matchedHeadCount = 0;
    	// Scratch arrays sized to the full heading count, so at most headingSize matching lines
    	// fit.
    	String[] arrHeading=new String[objHCSApp.headingSize];
    	int[] arrSortorder = new int[objHCSApp.headingSize];
    	
        DataInputStream in = new DataInputStream(inputStream);
        String strLine;

        while ((strLine = in.readLine()) != null) {
        	// The match runs over the whole upper-cased line, sort number included, so the query
        	// "12" matches "SONG!@#$12".
        	if(strLine.toUpperCase().trim().contains(searchParam)){
            int ix = strLine.indexOf("!@#$");
            if (ix >= 0) {
            	arrHeading[matchedHeadCount] = strLine.substring(0, ix);
             // The text after the four-character delimiter is parsed as the sort number. For
             // example, "Song A!@#$12" gives heading "Song A" and 12. A non-numeric tail throws
             // NumberFormatException, which initLoad catches.
             arrSortorder[matchedHeadCount] = Integer.parseInt(strLine
                    .substring(ix + 4));
            matchedHeadCount++;	
            }
            }
        }
        
        // Copies the matches into arrays of exact length so the adapter shows no empty rows.
        this.heading = new String[matchedHeadCount];
        this.sortorder = new int[matchedHeadCount];
        for(int i=0;i < matchedHeadCount; i++) {
        	this.heading[i] = arrHeading[i];
        	this.sortorder[i] = arrSortorder[i];
        	
        }

        //Close the input stream
        in.close();
        inputStream.close();
    }


    /**
     * Linear search comparing trimmed names; returns the sort number of the first heading equal to
     * the argument, and 0 for a null argument.
     */
    private int getHeadingRow(String heading) {
        if (heading != null) for (int i = 0; i < objHCSApp.headingSize; i++) {
            if (this.heading[i].trim().equals(heading.trim()))
                return sortorder[i];
        }
        return 0;
    }

   

}
