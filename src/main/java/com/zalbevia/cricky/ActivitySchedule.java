/*
 * Loads the match schedule and shows it as pages in a ViewPager, keeping the last good response in
 * the private file offlineschedule.txt for offline use. When online, an AsyncTask fetches the JSON
 * and passes it to ScheduleParser.connect, writing it to the file only when connect returns true.
 * onPostExecute then builds a ScheduleFragmentPagerAdapter whose page count is
 * AllSchedule.getAllSchedules().size() and opens page index 1. When offline, Readfile returns the
 * cached text or "notfound", and cached text is parsed and shown the same way. WriteFile and
 * Readfile share the file name and are the only code that touches the cache.
 */
package com.zalbevia.cricky;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbevia.cricky.adapter.ScheduleFragmentPagerAdapter;
import com.zalbevia.cricky.datamodel.MatchList;
import com.zalbevia.cricky.holder.AllSchedule;
import com.zalbevia.cricky.parser.ScheduleParser;
import com.zalbevia.cricky.utils.AlertMessage;
import com.zalbevia.cricky.utils.AllUrl;
import com.zalbevia.cricky.utils.HTTPHandler;
import com.zalbevia.cricky.utils.HTTPPostHelper;
import com.zalbevia.cricky.utils.Loghelper;
import com.zalbevia.cricky.utils.NetInfo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class ActivitySchedule extends FragmentActivity implements View.OnClickListener
{

    private LinearLayout home;
    private RelativeLayout dummy;
    private ViewPager pager;
    private PagerTabStrip pager_tab_strip;
    private TextView title, link, txtresult;
    private FragmentManager fm;
    private ScheduleFragmentPagerAdapter pagerAdapter;
    private String links;
    private Context mContext;
    private ArrayList<MatchList> team = new ArrayList<MatchList>();
    private ArrayList<MatchList> matchdata;
    private ProgressDialog mProgressDialog;
    private ProgressBar scheduleprogress;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.schedule);
        mContext = this;
        initUI();
    }
    
    private void initUI()
    {
        team.clear();
        scheduleprogress = (ProgressBar) findViewById(R.id.scheduleprogress);
        pager_tab_strip = (PagerTabStrip) findViewById(R.id.pager_tab_strip);
        pager = (ViewPager) findViewById(R.id.pager);
        home = (LinearLayout) findViewById(R.id.s_home);
        title = (TextView) findViewById(R.id.title);
        home.setOnClickListener(this);
        // The schedule loads once, when the screen is created; there is no reload on resume.
        LoadMatchSchedule(AllUrl.getMatchSchedule());
        
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.s_home:
            finish();
            overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
            break;
        }
    }
    
    public void LoadMatchSchedule(final HTTPPostHelper mHTTPPostHelper)
    {
        if (!NetInfo.isOnline(mContext))
        {
            // Readfile signals a missing or unreadable cache with the exact string "notfound", and
            // this check compares against it ignoring case.
            String s = Readfile();
            if(s.equalsIgnoreCase("notfound"))
            {
                AlertMessage.showMessage(mContext, "Status", "Please check internet Connection");
                
            }else
            {
                // offline: show the schedule saved by the last successful load
                try
                {
                    // Any exception while parsing or building the pager from the cache is
                    // swallowed, which leaves the pager without an adapter and shows no message.
                    ScheduleParser.connect(mContext, Readfile());
                    fm = getSupportFragmentManager();
                    pagerAdapter = new ScheduleFragmentPagerAdapter(fm, AllSchedule.getAllSchedules().size());
                    pager.setAdapter(pagerAdapter);
                    // Index 1 is the second page; ViewPager clamps the index when there are fewer
                    // pages and ignores the call when there are none.
                    pager.setCurrentItem(1);
                }
                catch(Exception ex)
                {
                    
                }
            }
        }
        else
        {
            scheduleprogress.setVisibility(View.VISIBLE);
            AsyncTask task = new AsyncTask()
            {
                @Override
                protected void onPreExecute()
                {
                    super.onPreExecute();
                }
                
                @SuppressLint("NewApi")
                @Override
                protected Object doInBackground(Object... params)
                {
                    try
                    {
                        // Runs off the UI thread; ScheduleParser.connect is called here too, so
                        // parsing also happens in the background.
                        String jsonresults = HTTPHandler.GetPostDataFromURL(mHTTPPostHelper);
                        Loghelper.d("Schedule", "" + jsonresults);
                        // Only a response that parses replaces the cache of the last good one.
                        if (ScheduleParser.connect(mContext, jsonresults))
                            WriteFile(jsonresults);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    return null;
                }
                
                @Override
                protected void onPostExecute(Object result)
                {
                    super.onPostExecute(result);
                    scheduleprogress.setVisibility(View.GONE);
                    fm = getSupportFragmentManager();
                    // Runs even when the fetch or parse failed, so the page count reflects
                    // whatever AllSchedule holds at that moment, possibly an earlier load's data.
                    pagerAdapter = new ScheduleFragmentPagerAdapter(fm, AllSchedule.getAllSchedules().size());
                    pager.setAdapter(pagerAdapter);
                    pager.setCurrentItem(1);
                }
            };
            task.execute();
        }
    }
    
    public void WriteFile(String string)
    {
        FileOutputStream fileout;
        try
        {
            // MODE_PRIVATE replaces any earlier cache rather than appending to it, so the file
            // always holds exactly one response.
            fileout = openFileOutput("offlineschedule.txt", Context.MODE_PRIVATE);
            OutputStreamWriter outputWriter = new OutputStreamWriter(fileout);
            try
            {
                outputWriter.write(string);
            }
            finally
            {
                // Closing in finally also closes the underlying stream even if write throws; the
                // error is then printed by the outer catch.
                outputWriter.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Readfile reads in chunks of this many chars; for example, a 250-char file is read as 100,
     * 100 and 50 chars before read returns -1.
     */
    static final int READ_BLOCK_SIZE = 100;
    
    public String Readfile()
    {
        String s = "";
        try
        {
            FileInputStream fileIn = openFileInput("offlineschedule.txt");
            InputStreamReader InputRead = new InputStreamReader(fileIn);
            
            char[] inputBuffer = new char[READ_BLOCK_SIZE];
            int charRead;
            
            // read returns -1 at end of stream, which ends the loop; each chunk is appended using
            // only the charRead chars actually filled.
            while ((charRead = InputRead.read(inputBuffer)) > 0)
            {
                // char to string conversion
                String readstring = String.copyValueOf(inputBuffer, 0, charRead);
                s += readstring;
            }
            InputRead.close();
            
        }
        catch (Exception e)
        {
            // Any failure, including a missing file or a read error partway through, discards the
            // partial text and returns the "notfound" marker instead.
            s = "notfound";
            e.printStackTrace();
            Log.d("tag", "file not found");
        }
        return s;
    }
    
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Uses the same slide-out animation as the home button.
        overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
    }
    
}
