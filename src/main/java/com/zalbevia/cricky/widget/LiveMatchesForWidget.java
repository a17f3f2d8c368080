/*
 * Full-screen, title-less screen that lists current matches and lets the user pick one. On
 * creation it binds its views and, when online, fetches the live-match JSON on a background task
 * that passes the response and the team list to LiveMatchParser. Once the task ends, an adapter is
 * built over AllMatchList.getMatchdata(), and it reads that list directly for its count, items and
 * rows. Tapping a row stores that match's link and a refresh value in SharedPreferencesHelper,
 * then closes the screen. The home button and the back key also close it, with a slide animation.
 */
package com.zalbevia.cricky.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalbevia.cricky.R;
import com.zalbevia.cricky.datamodel.MatchList;
import com.zalbevia.cricky.holder.AllMatchList;
import com.zalbevia.cricky.parser.LiveMatchParser;
import com.zalbevia.cricky.utils.AlertMessage;
import com.zalbevia.cricky.utils.AllUrl;
import com.zalbevia.cricky.utils.HTTPHandler;
import com.zalbevia.cricky.utils.HTTPPostHelper;
import com.zalbevia.cricky.utils.NetInfo;
import com.zalbevia.cricky.utils.SharedPreferencesHelper;

import java.util.ArrayList;

public class LiveMatchesForWidget extends Activity implements
        View.OnClickListener {
    String[] flagnames;
    TypedArray imgs;
    /**
     * Handed to the parser as its list argument and cleared in initUI before loading.
     */
    private ArrayList<MatchList> team = new ArrayList<MatchList>();
    private ListView live_match_list_widget;
    private Context mContext;
    private LinearLayout home;
    private ProgressBar scheduleprogress;
    private TextView title, link, txtresult;
    private RelativeLayout dummy;
    private String links;
    private ArrayList<MatchList> matchdata;
    MatchBaseAdapter matchBaseAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        // Keeps the screen from sleeping while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_match_for_widget);
        // Kept so the item listener, the background task and the adapter can all reach this
        // activity.
        mContext = this;
        initUI();
    }

    private void initUI() {
        scheduleprogress = (ProgressBar) findViewById(R.id.scheduleprogress);
        flagnames = getResources().getStringArray(R.array.country_names);
        imgs = getResources().obtainTypedArray(R.array.flag_id);
        imgs.recycle();

        live_match_list_widget = (ListView) findViewById(R.id.live_match_list_widget);
        team.clear();
        home = (LinearLayout) findViewById(R.id.s_home);
        title = (TextView) findViewById(R.id.title);
        home.setOnClickListener(this);
        live_match_list_widget.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same AllMatchList list the adapter shows, so the tapped
                // row and the stored link match; the string concatenation turns a null link into
                // "null".
                SharedPreferencesHelper.setCURRENT_MATCH_LINK(mContext,""+AllMatchList.getMatchdata().get(position).getLink());
                SharedPreferencesHelper.set_REFRESH(mContext,1);
                finish();
            }
        });
        // AllUrl.getLiveMatches supplies the request that HTTPHandler sends.
        LoadLiveData(AllUrl.getLiveMatches());
    }

    public void LoadLiveData(final HTTPPostHelper mHTTPPostHelper) {
        // When offline only an alert is shown; no request is made and the list gets no adapter.
        if (!NetInfo.isOnline(mContext)) {
            AlertMessage.showMessage(mContext, "Status",
                    "Please check internet Connection");
        } else {
            // Shown before the task starts and hidden again in onPostExecute.
            scheduleprogress.setVisibility(View.VISIBLE);
            // doInBackground runs on a worker thread, while onPostExecute runs on the UI thread
            // and may touch views.
            new AsyncTask() {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @SuppressLint("NewApi")
                @Override
                protected Object doInBackground(Object... params) {
                    try {
						String jsonresults = HTTPHandler.GetPostDataFromURL(mHTTPPostHelper);
						Log.w("json", jsonresults);
                        // Besides the context, the parser receives the raw JSON and the team list,
                        // and returns an int status.
                        int success = LiveMatchParser.connect(mContext, jsonresults, team);
                        if(success == 0) {
                            // No live match: clear the stored match link and result
                            SharedPreferencesHelper.setCURRENT_MATCH_LINK(mContext,"");
                            SharedPreferencesHelper.setFinalResult(mContext,"");
                        }

                    } catch (Exception e) {
                        // Any failure, including a network error, is only printed, and
                        // onPostExecute still builds the adapter over whatever AllMatchList holds.
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object result) {
                    super.onPostExecute(result);
                    scheduleprogress.setVisibility(View.GONE);
                    // This snapshot is stored, but the adapter reads AllMatchList itself on every
                    // call.
                    matchdata = AllMatchList.getMatchdata();
                    matchBaseAdapter = new MatchBaseAdapter(mContext);
                    live_match_list_widget.setAdapter(matchBaseAdapter);
                    // The empty view appears whenever the adapter reports zero items.
                    live_match_list_widget.setEmptyView(findViewById(R.id.empty_list_item));
                    matchBaseAdapter.notifyDataSetChanged();

                }

            }.execute();
        }
    }

    /**
     * Caches a row's views in its tag so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView teamname1, teamname2, matchStatus;
        ImageView mapTeam1, mapTeam2;

    }

    /**
     * Every method reads AllMatchList.getMatchdata() afresh, so the rows follow that list's
     * current contents.
     */
    public class MatchBaseAdapter extends BaseAdapter {
        Context mContext;
        private LayoutInflater l_Inflater;
        MatchList match;

        public MatchBaseAdapter(Context context) {
            mContext = context;
            l_Inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return AllMatchList.getMatchdata().size();
        }

        @Override
        public Object getItem(int position) {
            return AllMatchList.getMatchdata().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since the rows have no other key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // This field is overwritten for each row as it is drawn.
            match = AllMatchList.getMatchdata().get(position);
            if (convertView == null) {
                // Inflated with a null parent, so the layout's root layout parameters are not
                // applied against the list.
                convertView = l_Inflater.inflate(R.layout.schedule_list_item,
                        null);
                holder = new ViewHolder();
                holder.mapTeam1 = (ImageView) convertView
                        .findViewById(R.id.mapTeam1);

                holder.mapTeam2 = (ImageView) convertView
                        .findViewById(R.id.mapTeam2);

                holder.teamname1 = (TextView) convertView
                        .findViewById(R.id.teamname1);
                holder.teamname2 = (TextView) convertView
                        .findViewById(R.id.teamname2);

                holder.matchStatus = (TextView) convertView
                        .findViewById(R.id.matchStatus);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Match details start with "TeamA v TeamB," followed by other info
            String[] strArray = match.getMatchDetails().split(",");
            // For "India v Australia, 1st ODI" this gives team = ["India", "Australia"]; details
            // without " v " in the first field give a one-element array and no second team.
            String[] team = strArray[0].split(" v ");

            // The first team is always set, even when no " v " split took place.
            holder.teamname1.setText("" + team[0]);
            holder.teamname2.setText(team.length > 1 ? team[1] : "");
            // A non-empty flag URL is loaded through Picasso, showing the default drawable until
            // it arrives; otherwise the default is set directly, which also replaces any flag left
            // on a recycled row.
            if (match.getFirstTeamFlag().length() > 0 && match.getFirstTeamFlag() != null) {
                Picasso.with(mContext).load(match.getFirstTeamFlag()).placeholder(R.drawable.defaults).into(holder.mapTeam1);
            } else {
                holder.mapTeam1.setImageResource(R.drawable.defaults);
            }
            if (match.getSecondTeamFlag().length() > 0 && match.getSecondTeamFlag() != null) {
                Picasso.with(mContext).load(match.getSecondTeamFlag()).placeholder(R.drawable.defaults).into(holder.mapTeam2);
            } else {
                holder.mapTeam2.setImageResource(R.drawable.defaults);
            }

            // Both branches set the text and the colour, so a recycled row keeps neither the
            // "Live" state nor the time of its previous match.
            if (match.getLive().equals("1")) {
                holder.matchStatus.setText("Live");
                holder.matchStatus.setTextColor(getResources().getColor(R.color.livetxtcolor));
            } else {
                holder.matchStatus.setText(match.getYourtime());
                holder.matchStatus.setTextColor(getResources().getColor(R.color.bg_white));
            }
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the home view is handled; any other id falls through to the default case.
        switch (v.getId()) {
            case R.id.s_home:
                finish();
                // Called after finish so that the closing uses the slide-out animation instead of
                // the default one.
                overridePendingTransition(R.anim.pull_in_left,
                        R.anim.push_out_right);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Gives the back key the same slide animation as the home button.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
