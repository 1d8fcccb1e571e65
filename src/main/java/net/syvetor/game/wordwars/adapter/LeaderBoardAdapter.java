/*
 * Feeds a list view with leaderboard rows built from FireBaseUser entries, one row per list
 * element in list order. getView reuses row views through a small holder kept in the view's tag,
 * fills in rank, nickname and score, and shows in red bold the row whose key equals the user id
 * stored in shared preferences. The rank shown is the position in the list, so the caller has to
 * pass the users already in leaderboard order.
 */
package net.syvetor.game.wordwars.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import net.syvetor.game.wordwars.R;
import net.syvetor.game.wordwars.helper.SharedKeys;
import net.syvetor.game.wordwars.helper.SharedPrefHelper;
import net.syvetor.game.wordwars.model.FireBaseUser;

import org.apache.commons.lang.StringUtils;

public class LeaderBoardAdapter extends BaseAdapter {

    private List<FireBaseUser> listData;
    private Context context;
    private LayoutInflater layoutInflater;

    public LeaderBoardAdapter(List<FireBaseUser> listData, Context context) {
        this.listData = listData;
        this.context = context;
        // The inflater is fetched once here and reused for every row.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public FireBaseUser getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final LeaderBoardViewHolder viewHolder;
        // A new row is inflated and its three text views cached only when no recycled view is
        // passed; otherwise the holder stored in the tag below is reused.
        if (view == null) {
            viewHolder = new LeaderBoardViewHolder();
            view = layoutInflater.inflate(R.layout.leader_board_row, null);
            viewHolder.numberTV = ButterKnife.findById(view,R.id.leaderBoardRowNumberTV);
            viewHolder.nickNameTV = ButterKnife.findById(view,R.id.leaderBoardRowNickNameTV);
            viewHolder.scoreTV = ButterKnife.findById(view, R.id.leaderBoardRowScoreTV);
            view.setTag(viewHolder);

        } else {
            viewHolder = (LeaderBoardViewHolder) view.getTag();
        }

        final FireBaseUser fireBaseUser = getItem(position);

        // Color and typeface are reset to grey normal on every call because a recycled view may
        // still carry the highlight from another user's row.
        viewHolder.numberTV.setTextColor(Color.parseColor("#7D7C7C"));
        viewHolder.nickNameTV.setTextColor(Color.parseColor("#7D7C7C"));
        viewHolder.scoreTV.setTextColor(Color.parseColor("#7D7C7C"));

        viewHolder.numberTV.setTypeface(null, Typeface.NORMAL);
        viewHolder.nickNameTV.setTypeface(null, Typeface.NORMAL);
        viewHolder.scoreTV.setTypeface(null, Typeface.NORMAL);

        // The int addition happens before the string concatenation, so position 0 shows "1." and
        // position 9 shows "10.".
        viewHolder.numberTV.setText(position +1 + ".");
        viewHolder.nickNameTV.setText(fireBaseUser.getNickName());
        viewHolder.scoreTV.setText(String.valueOf(fireBaseUser.getScore()));

        // The stored uid is read again for each row drawn; StringUtils.equals below is null-safe
        // and treats two nulls as equal.
        String uId = SharedPrefHelper.getStringFromShared(context, SharedKeys.FIREBASE_UID);

        // Highlight the row of the signed-in user
        if(StringUtils.equals(fireBaseUser.getKey(), uId)){
            viewHolder.numberTV.setTextColor(Color.parseColor("#b50428"));
            viewHolder.nickNameTV.setTextColor(Color.parseColor("#b50428"));
            viewHolder.scoreTV.setTextColor(Color.parseColor("#b50428"));

            viewHolder.numberTV.setTypeface(null, Typeface.BOLD);
            viewHolder.nickNameTV.setTypeface(null, Typeface.BOLD);
            viewHolder.scoreTV.setTypeface(null, Typeface.BOLD);

        }

        return view;
    }

    /**
     * Holds the row's three text views so that recycled rows skip the id lookups.
     */
    private static class LeaderBoardViewHolder {
        TextView numberTV;
        TextView nickNameTV;
        TextView scoreTV;
    }
}
