/*
 * List adapter that shows one row per TableInfo with its bet, seat count, started marker, table
 * picture and lock icon. The game type is read once from AppSession when the adapter is built, and
 * it switches types 19 and 20 to board pictures and a separate started icon. For other games, the
 * picture comes from imageIds using the table's index and the column chosen by tableType.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import talmelin.gamehd.TableListActivity;

import java.util.ArrayList;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class TableListAdapter extends BaseAdapter {
    /**
     * Rows are indexed by tableIndex and columns by tableType (0 by default, 1 for TABLE4, 2 for
     * TABLE6). A 0 marks a slot with no picture, so column 0 has pictures for indexes 0-2, column
     * 1 for 0-4 and column 2 for 0-6. A tableIndex above 6 throws ArrayIndexOutOfBoundsException.
     */
    private int[][] imageIds = {
            {R.drawable.icon_table2_0, R.drawable.icon_table4_0, R.drawable.icon_table6_0},
            {R.drawable.icon_table2_1, R.drawable.icon_table4_1, R.drawable.icon_table6_1},
            {R.drawable.icon_table2_2, R.drawable.icon_table4_2, R.drawable.icon_table6_2},
            {0, R.drawable.icon_table4_3, R.drawable.icon_table6_3},
            {0, R.drawable.icon_table4_4, R.drawable.icon_table6_4},
            {0, 0, R.drawable.icon_table6_5},
            {0, 0, R.drawable.icon_table6_6},
    };

    static final class ViewHolder {
        TextView betText;
        TextView maxPlayersText;
        ImageView gridImage;
        ImageView lockIcon;
        ImageView startedIcon;
    }

    private ArrayList<TableInfo> tables;
    private Context context;
    private TableList.TableType tableType;
    private int gameType;

    public TableListAdapter(TableListActivity context, ArrayList tables, TableList.TableType tableType) {
        this.context = context;
        this.tables = tables;
        this.tableType = tableType;
        // Captured only at construction, so a later change to the session's game type does not
        // affect this adapter.
        this.gameType = AppSession.getInstance().gameType;
    }

    @Override
    public final int getCount() {
        return tables.size();
    }

    @Override
    public final Object getItem(int i) {
        return tables.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View tableItemView;
        ViewHolder holder;
        if (convertView == null) {
            tableItemView = inflater.inflate(R.layout.table_item, null);
            holder = new ViewHolder();
            holder.maxPlayersText = (TextView) tableItemView.findViewById(R.id.tv_maxNumPlayers);
            holder.betText = (TextView) tableItemView.findViewById(R.id.tv_itemtable_betmoney);
            holder.gridImage = (ImageView) tableItemView.findViewById(R.id.grid_item_image);
            holder.lockIcon = (ImageView) tableItemView.findViewById(R.id.img_lock_table);
            holder.startedIcon = (ImageView) tableItemView.findViewById(R.id.img_game_started);
            tableItemView.setTag(holder);
        } else {
            tableItemView = convertView;
            holder = (ViewHolder) tableItemView.getTag();
        }

        TableInfo t = tables.get(i);
        // A null entry leaves the row exactly as it was last bound.
        if (t != null) {
            if (t.bet == 0) {
                // INVISIBLE keeps the bet's space when the bet is 0, while the seat count below
                // uses GONE and collapses.
                holder.betText.setVisibility(TextView.INVISIBLE);
            } else {
                holder.betText.setVisibility(TextView.VISIBLE);
                holder.betText.setText(DrawableUtil.formatBet(t.bet));
            }
            // The count is shown only when it differs from the table type's code. For example,
            // with a code of 4, maxPlayers 4 hides it and maxPlayers 3 shows "3". The values -1,
            // 19 and 20 always hide it.
            if (t.maxPlayers == -1 || t.maxPlayers == tableType.code || gameType == 19 || gameType == 20) {
                holder.maxPlayersText.setVisibility(TextView.GONE);
            } else {
                holder.maxPlayersText.setVisibility(TextView.VISIBLE);
                holder.maxPlayersText.setText(String.valueOf(t.maxPlayers));
            }
            if (t.started) {
                holder.startedIcon.setVisibility(View.VISIBLE);
                int icon = (gameType == 19 || gameType == 20) ? R.drawable.chess_running : R.drawable.game_running;
                holder.startedIcon.setImageResource(icon);
            } else {
                holder.startedIcon.setVisibility(View.GONE);
            }
            int column = 0;
            int imgId;
            if (gameType == 19 || gameType == 20) { // CO TUONG
                // Board pictures exist for indexes 0 to 2, and any other index falls back to the
                // picture for index 0.
                switch (t.tableIndex) {
                    case 0:
                        imgId = R.drawable.icon_banco_0;
                        break;
                    case 1:
                        imgId = R.drawable.icon_banco_1;
                        break;
                    case 2:
                        imgId = R.drawable.icon_banco_2;
                        break;
                    default:
                        imgId = R.drawable.icon_banco_0;
                        break;
                }
            } else {
                // Any table type other than TABLE4 or TABLE6 keeps column 0.
                switch (tableType) {
                    case TABLE4:
                        column = 1;
                        break;
                    case TABLE6:
                        column = 2;
                        break;
                }
                imgId = imageIds[t.tableIndex][column];
            }
            holder.gridImage.setImageResource(imgId);
            if (t.locked) {
                holder.lockIcon.setVisibility(ImageView.VISIBLE);
            } else {
                holder.lockIcon.setVisibility(ImageView.GONE);
            }
        }
        return tableItemView;
    }
}
