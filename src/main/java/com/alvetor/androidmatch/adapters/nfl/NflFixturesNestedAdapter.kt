/*
 * Binds a list of NFL matches into the same row layout and view binding used for basketball
 * fixtures, showing names, status, venue, icons, and either a score or a local time.
 * updateDataProvider swaps in the whole list and rebinds every row, and onBindViewHolder fills
 * each row from the entry at its position. Unlike the basketball adapter, the status text is shown
 * exactly as received.
 */
package com.alvetor.androidmatch.adapters.nfl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.alvetor.androidmatch.R
import com.alvetor.androidmatch.api.model.NflFixturesMatchDTO
import com.alvetor.androidmatch.databinding.FamBasketballMatchFixtureListItemBinding

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class NflFixturesNestedAdapter(val context: Context) : RecyclerView.Adapter<NflFixturesNestedAdapter.ViewHolder>() {

    /**
     * Empty until the first updateDataProvider call, so no rows are shown.
     */
    private var dataProvider: List<NflFixturesMatchDTO> = emptyList()

    fun updateDataProvider(value: List<NflFixturesMatchDTO>) {
        this.dataProvider = value
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates the basketball fixture layout; the ViewHolder binds it with
        // FamBasketballMatchFixtureListItemBinding, so the two must stay matched.
        val view = LayoutInflater.from(context).inflate(R.layout.fam_basketball_match_fixture_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataProvider.count()
    }

    /**
     * Exceptions from any step are caught and printed; fields set before the failure stay, while
     * later ones, including the icons, are not set for that row.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            val itemData = dataProvider[position]

            holder.binding.famBasketballMatchHomeLabel.text = itemData.localTeam.name
            holder.binding.famBasketballMatchAwayLabel.text = itemData.visitorTeam.name
            //Status textview
            holder.binding.matchStatus.text = itemData.status
            holder.binding.textView4.text = itemData.venue.name
            //Score textview
            if (itemData.localTeam.totalScore.isNullOrBlank() && itemData.visitorTeam.totalScore.isNullOrBlank()){
                holder.binding.famBasketballFixtureMatchScore.visibility = View.INVISIBLE
                holder.binding.famBasketballFixtureMatchTime.visibility = View.VISIBLE


                // Three parts: first and third are joined; two parts: joined as they are; any
                // other count leaves the time text untouched.
                val splitDatetime = itemData.datetime.split(" ")
                if (splitDatetime.size == 3) {
                    val changeDateFormat:String = "${splitDatetime[0]} ${splitDatetime[2]}"
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    val dateOld = sdf.parse(changeDateFormat)
                    val timeZoneOffset = TimeZone.getDefault().getOffset(Date().time)//Get local timezone offset
                    // Adds the device zone's current offset to the instant parsed in that same
                    // zone; with an offset of -18000000 ms, a time part of 20:00:00 formats as
                    // 15:00.
                    val newTime = dateOld.time + timeZoneOffset
                    val newDate = Date(newTime)
                    // 24-hour output: 20:30 displays as 20:30.
                    val newDateFormat = SimpleDateFormat("HH:mm")//Change to HH:mm format
                    val newDateString = newDateFormat.format(newDate)

                    holder.binding.famBasketballFixtureMatchTime.text = newDateString


                }else if (splitDatetime.size==2){
                    val changeDateFormat:String = "${splitDatetime[0]} ${splitDatetime[1]}"
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    // Same conversion as the three-part branch; a string not matching yyyy-MM-dd
                    // HH:mm:ss makes parse throw and skips the rest of this row.
                    val dateOld = sdf.parse(changeDateFormat)
                    val timeZoneOffset = TimeZone.getDefault().getOffset(Date().time)//Get local timezone offset
                    val newTime = dateOld.time + timeZoneOffset
                    val newDate = Date(newTime)
                    val newDateFormat = SimpleDateFormat("HH:mm")//Change to HH:mm format
                    val newDateString = newDateFormat.format(newDate)

                    holder.binding.famBasketballFixtureMatchTime.text = newDateString
                }
            } else {
                holder.binding.famBasketballFixtureMatchTime.visibility = View.INVISIBLE
                holder.binding.famBasketballFixtureMatchScore.visibility = View.VISIBLE
                // Joins the two scores with a spaced dash, e.g. 21 and 17 give 21 - 17.
                holder.binding.famBasketballFixtureMatchScore.text = itemData.localTeam.totalScore + " - " + itemData.visitorTeam.totalScore
            }

            Glide.with(context).load(itemData.localTeam.icon).into(holder.binding.famBasketballMatchHomeIcon)
            Glide.with(context).load(itemData.visitorTeam.icon).into(holder.binding.famBasketballMatchAwayIcon)

        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        /**
         * The binding is created once per inflated view and reused on every rebind of that holder.
         */
        val binding = FamBasketballMatchFixtureListItemBinding.bind(itemView)
    }

}
