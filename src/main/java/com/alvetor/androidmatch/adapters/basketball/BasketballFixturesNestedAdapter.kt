/*
 * Binds a list of basketball matches to rows showing team names, status, venue, icons, and either
 * a score or a local start time. A caller hands a new list to updateDataProvider, which replaces
 * the whole list and asks the RecyclerView to rebind every row. onBindViewHolder then fills each
 * recycled row from the entry at its position, choosing score or time by whether both teams'
 * scores are blank.
 */
package com.alvetor.androidmatch.adapters.basketball

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.alvetor.androidmatch.R
import com.alvetor.androidmatch.api.model.BasketballMatchItemDTO
import com.alvetor.androidmatch.databinding.FamBasketballMatchFixtureListItemBinding

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class BasketballFixturesNestedAdapter(val context: Context) : RecyclerView.Adapter<BasketballFixturesNestedAdapter.ViewHolder>() {

    /**
     * Starts empty so getItemCount returns 0 before the first update.
     */
    private var dataProvider: List<BasketballMatchItemDTO> = emptyList()

    fun updateDataProvider(value: List<BasketballMatchItemDTO>) {
        this.dataProvider = value
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.fam_basketball_match_fixture_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataProvider.count()
    }

    /**
     * Any exception, such as a failed date parse, is caught and printed, and the bindings after
     * the failing line are skipped for that row.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            val itemData = dataProvider[position]

            holder.binding.famBasketballMatchHomeLabel.text = itemData.localTeam.name
            holder.binding.famBasketballMatchAwayLabel.text = itemData.visitorTeam.name
            //Status textview
            if (itemData.status.equals("Not Started")){//Change text Not Started->Pre-Game
                holder.binding.matchStatus.text = "Pre-Game"
            } else{
                holder.binding.matchStatus.text = itemData.status
            }
            holder.binding.textView4.text = itemData.venue.name
            //Score textview
            if (itemData.localTeam.totalScore.isNullOrBlank() && itemData.visitorTeam.totalScore.isNullOrBlank()){
                holder.binding.famBasketballFixtureMatchScore.visibility = View.INVISIBLE
                holder.binding.famBasketballFixtureMatchTime.visibility = View.VISIBLE


                // With three space-separated parts the first and third are joined, dropping the
                // middle one; with two, both are used; any other count leaves the time text as it
                // was.
                val splitDatetime = itemData.datetime.split(" ")
                if (splitDatetime.size == 3) {
                    val changeDateFormat:String = "${splitDatetime[0]} ${splitDatetime[2]}"
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    // parse reads the string in the device's default zone and throws
                    // ParseException if it does not match the pattern.
                    val dateOld = sdf.parse(changeDateFormat)
                    // The device zone's offset at the current moment is added to the parsed
                    // instant, e.g. a time part of 18:30:00 with an offset of +3600000 ms formats
                    // as 19:30.
                    val timeZoneOffset = TimeZone.getDefault().getOffset(Date().time)//Get local timezone offset
                    val newTime = dateOld.time + timeZoneOffset
                    val newDate = Date(newTime)
                    // HH is the 24-hour clock, so 20:30 displays as 20:30.
                    val newDateFormat = SimpleDateFormat("HH:mm")//Change to HH:mm format
                    val newDateString = newDateFormat.format(newDate)

                    holder.binding.famBasketballFixtureMatchTime.text = newDateString


                }else if (splitDatetime.size==2){
                    val changeDateFormat:String = "${splitDatetime[0]} ${splitDatetime[1]}"
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    val dateOld = sdf.parse(changeDateFormat)
                    val timeZoneOffset = TimeZone.getDefault().getOffset(Date().time)//Get local timezone offset
                    val newTime = dateOld.time + timeZoneOffset
                    val newDate = Date(newTime)
                    val newDateFormat = SimpleDateFormat("HH:mm")//Change to HH:mm format
                    val newDateString = newDateFormat.format(newDate)

                    holder.binding.famBasketballFixtureMatchTime.text = newDateString
                }
            } else {
                // INVISIBLE keeps the hidden view's space, so the row layout does not shift
                // between score and time.
                holder.binding.famBasketballFixtureMatchTime.visibility = View.INVISIBLE
                holder.binding.famBasketballFixtureMatchScore.visibility = View.VISIBLE
                holder.binding.famBasketballFixtureMatchScore.text = itemData.localTeam.totalScore + " - " + itemData.visitorTeam.totalScore
            }

            // Glide loads each icon asynchronously into its ImageView, with the request tied to
            // context.
            Glide.with(context).load(itemData.localTeam.icon).into(holder.binding.famBasketballMatchHomeIcon)
            Glide.with(context).load(itemData.visitorTeam.icon).into(holder.binding.famBasketballMatchAwayIcon)

        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val binding = FamBasketballMatchFixtureListItemBinding.bind(itemView)
    }

}
