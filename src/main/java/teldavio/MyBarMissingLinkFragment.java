/*
 * Lists cocktails from the UtilsForMyBar singleton's missing-link list, opens a tapped cocktail in
 * EntryPagerActivity, and offers a button that recomputes that list in the background.
 * mMissingLinkCoctails is the adapter's backing list, refilled in place by
 * updateMissingLinkCoctailsList, which also shows or hides the message view with a text chosen
 * from whether the refresh came from the button and from the singleton's message flag. Pressing
 * the button runs CheckMLCocktails: its worker thread calls recheckMissingLinkCocktails while a
 * second thread polls MyBarFinderUtility's indicator once a second and posts it to a progress
 * dialog, and onPostExecute reloads the list.
 */
package teldavio;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zensario.cocktails.CocktailEntry;
import com.zensario.cocktails.ColorPicker;
import com.zensario.cocktails.EntryPagerActivity;
import com.zensario.cocktails.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MyBarMissingLinkFragment extends Fragment {
    private MissingLinkCoctailsAdapter adapter;

    private static String mTitle;
    ArrayList<CocktailEntry> mMissingLinkCoctails;

    private UtilsForMyBar mUtils;
    private ColorPicker mColors;
    private Context mContext;
    /**
     * Fixed category string sent to EntryPagerActivity under "cocktail.category" with every opened
     * entry.
     */
    private String category = "missinglink";
    ProgressDialog progressBar;
    /**
     * progressBarStatus is written by the polling thread and read by the Runnables it posts;
     * progressBarHandler is bound to the looper of the thread that builds the fragment, so those
     * Runnables run there to touch the dialog.
     */
    private int progressBarStatus = 0;
    private Handler progressBarHandler = new Handler();

    public static MyBarMissingLinkFragment newInstance(String title) {
        MyBarMissingLinkFragment fragment = new MyBarMissingLinkFragment();

        Bundle args = new Bundle();
        args.putString("MyBarMissingLinkFragmentKey", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle = getArguments().getString("MyBarMissingLinkFragmentKey");

        mUtils = UtilsForMyBar.getInstance();
        mColors = ColorPicker.getInstance();
        mContext = getActivity();
        mMissingLinkCoctails = new ArrayList<CocktailEntry>();
        if (mMissingLinkCoctails.isEmpty() == true) {
            mMissingLinkCoctails.addAll(mUtils.getMissingLinkCocktails());
        } else {
            mMissingLinkCoctails.clear();
            mMissingLinkCoctails.addAll(mUtils.getMissingLinkCocktails());
        }

        adapter = new MissingLinkCoctailsAdapter(mMissingLinkCoctails);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && this.isResumed()) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!getUserVisibleHint()) {
            return;
        }

        // Found through the activity, so this works only once the fragment's layout is attached.
        TextView emptyTextView = getActivity().findViewById(R.id.empty_check_ml);
        // The list is reloaded here only while the singleton's message flag is set; otherwise the
        // list copied in onCreate stays.
        if (mUtils.getMessageInML()) {
            adapter.updateMissingLinkCoctailsList(mUtils.getMissingLinkCocktails(), emptyTextView, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        View currentView =
                inflater.inflate(R.layout.my_bar_missing_link_fragment, parent, false);

        // The message is set only when the list starts empty, using the same flag-based choice
        // that updateMissingLinkCoctailsList makes for calls not from the button.
        if (mUtils.getMissingLinkCocktails().size() == 0) {
            TextView emptyTextMessage = currentView.findViewById(R.id.empty_check_ml);
            emptyTextMessage.setTextColor(mColors.getMainColor());
            if (mUtils.getMessageInML()) {
                emptyTextMessage.setText(getActivity().getString(R.string.change_components));
            } else {
                emptyTextMessage.setText(getActivity().getString(R.string.no_cocktails));
            }
        }

        ListView listView = currentView.findViewById(R.id.list_view_ml);
        listView.setAdapter(adapter);
        // Keeps row children from taking focus, so a tap on a row reaches the item click listener.
        listView.setItemsCanFocus(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // Get the cocktail from the adapter
                CocktailEntry cocktail = adapter.getItem(position);

                // Start EntryPagerActivity with this recipe
                Intent i = new Intent(getActivity(), EntryPagerActivity.class);
                // The entry is passed by id, and FLAG_ACTIVITY_CLEAR_TOP brings an existing
                // EntryPagerActivity forward by closing the activities above it.
                i.putExtra("entry.id.for.pager", cocktail.getId());
                i.putExtra("cocktail.category", category);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        Button check_ml = currentView.findViewById(R.id.check_button_ml);
        check_ml.setBackgroundResource(mColors.getButtonStyle());
        check_ml.setTextColor(mColors.getButtonTextColor());
        check_ml.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press starts a new task; mContext is the activity captured in onCreate.
                new CheckMLCocktails(mContext).execute();
            }
        });

        return currentView;
    }

    /**
     * Runs the recheck off the main thread: onPreExecute builds and shows the dialog,
     * doInBackground starts the progress poller and then blocks in recheckMissingLinkCocktails,
     * and onPostExecute closes the dialog and reloads the list, both on the main thread.
     */
    final class CheckMLCocktails extends AsyncTask<Void, Integer, Void> {

        private final Context parent;
        // This run's dialog; a later press sets progressBar to its own.
        private ProgressDialog dialog;

        public CheckMLCocktails(Context parent) {
            this.parent = parent;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressBar = new ProgressDialog(parent);
            progressBar.setCancelable(true);
            progressBar.setMessage("Checking Cocktails...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The bar runs from 0 to 100, the same range the poller stops at, so each indicator
            // value maps straight onto the bar.
            progressBar.setProgress(0);
            progressBar.setMax(100);
            Drawable image = null;
            // Context.getDrawable(int) exists from Lollipop; older versions go through Resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                image = parent.getDrawable(mColors.getProgressbarStyle());
            } else {
                //noinspection deprecation
                image = parent.getResources().getDrawable(mColors.getProgressbarStyle());
            }
            progressBar.setProgressDrawable(image);
            progressBar.show();
            dialog = progressBar;

            progressBarStatus = 0;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The indicator may still hold 100 from an earlier run.
            MyBarFinderUtility.getFinder().resetIndicator();
            // Seeds the poller's loop condition from the freshly reset indicator.
            progressBarStatus = MyBarFinderUtility.getFinder().getIndicator();

            // The poller needs its own thread because this worker thread stays busy in
            // recheckMissingLinkCocktails until the recheck ends. Each pass reads the indicator,
            // waits one second and posts the value to the dialog; once it reaches 100 it waits two
            // more seconds and dismisses the dialog.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (progressBarStatus < 100) {
                        progressBarStatus = MyBarFinderUtility.getFinder().getIndicator();

                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // Dialog updates are posted through progressBarHandler so they run on the
                        // handler's thread, not the poller's.
                        progressBarHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialog.setProgress(progressBarStatus);
                            }
                        });
                    }
                    if (progressBarStatus >= 100) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                }
            }).start();

            // Blocks until the singleton's list is recomputed; returning lets onPostExecute run,
            // which can happen before the poller sees 100, so both paths dismiss the dialog.
            mUtils.recheckMissingLinkCocktails();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (dialog != null) {
                dialog.dismiss();
            }
            // The user may have left the screen while the recheck ran; the next screen reads the
            // result from mUtils.
            if (getActivity() == null) {
                return;
            }

            TextView emptyTextView = getActivity().findViewById(R.id.empty_check_ml);
            // true marks the call as coming from the button, so an empty result shows the
            // no_cocktails_click text.
            adapter.updateMissingLinkCoctailsList(mUtils.getMissingLinkCocktails(), emptyTextView, true);
        }
    }

    public class MissingLinkCoctailsAdapter extends ArrayAdapter<CocktailEntry> {
        public MissingLinkCoctailsAdapter(ArrayList<CocktailEntry> entries) {
            super(getActivity(), 0, entries);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when no recycled view is offered; a recycled row is
            // refilled completely below.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater()
                        .inflate(R.layout.cocktails_list_viewer, null);
            }

            View v = convertView.findViewById(R.id.work_bar_in_list_view);
            if (v != null) {
                v.setBackgroundColor(mColors.getMainColor());
            }


            CocktailEntry c = getItem(position);

            String name = c.getName();
            TextView titleTextView =
                    convertView.findViewById(R.id.title_view);
            titleTextView.setText(name);
            titleTextView.setTextColor(mColors.getDarkColor());

            ImageView imageView =
                    convertView.findViewById(R.id.icon_view);
            String fileName = c.getImagePath();
            Drawable drawable = null;
            try {
                // As in the bar list, the icon is the asset named by the image path plus ".png"; a
                // missing asset logs a line and leaves the icon empty.
                InputStream is = getActivity().getAssets().open(fileName + ".png");
                drawable = Drawable.createFromStream(is, null);
                is.close();
                imageView.setImageDrawable(drawable);
            } catch (IOException e) {
                Log.i("Load image from asset", "something going wrong");
                imageView.setImageDrawable(null);

            }

            return convertView;
        }

        /**
         * Refills the backing list in place and updates emptyTextMessage, which the caller must
         * pass already found in the attached layout. An empty result shows the message with a text
         * picked in this order: the click text when fromButton is true, else change_components
         * when the singleton's flag is set, else no_cocktails. A non-empty result hides it with
         * INVISIBLE, which keeps its space in the layout.
         */
        public void updateMissingLinkCoctailsList(ArrayList<CocktailEntry> entries, TextView emptyTextMessage, boolean fromButton) {
            mMissingLinkCoctails.clear();
            mMissingLinkCoctails.addAll(entries);
            notifyDataSetChanged();

            Log.i("In ML change method", "adapter is " + this.isEmpty());
            if (this.isEmpty()) {
                emptyTextMessage.setTextColor(mColors.getMainColor());
                emptyTextMessage.setVisibility(View.VISIBLE);
                if (fromButton == true) {
                    emptyTextMessage.setText(getActivity().getString(R.string.no_cocktails_click));
                } else {
                    if (mUtils.getMessageInML()) {
                        emptyTextMessage.setText(getActivity().getString(R.string.change_components));
                    } else {
                        emptyTextMessage.setText(getActivity().getString(R.string.no_cocktails));
                    }
                }
            } else {
                emptyTextMessage.setVisibility(View.INVISIBLE);
            }
        }
    }
}
