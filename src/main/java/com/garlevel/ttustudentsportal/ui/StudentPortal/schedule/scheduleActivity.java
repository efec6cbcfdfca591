/*
 * Hosts the weekly schedule as swipeable pages, one per entry of the Days string array, with a tab
 * strip kept in step with the pager. It also acts as the OnTimeSetListener for the time picker
 * opened from CourseDialog and turns the chosen time into a request to the system alarm clock.
 */
package com.garlevel.ttustudentsportal.ui.StudentPortal.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garlevel.ttustudentsportal.R;

public class scheduleActivity extends AppCompatActivity implements android.app.TimePickerDialog.OnTimeSetListener{

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager viewPager;
    private String[]days;
    private int state=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);

        days=getResources().getStringArray(R.array.Days);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.vp_schedule);
        viewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tab_schedule);

        for (int t=0 ; t<days.length ; t++){
            tabLayout.addTab(tabLayout.newTab().setText(days[t]));
        }
        // The two listeners link the widgets both ways: swiping selects the matching tab, and
        // tapping a tab moves the pager. The tabs are added by hand above, so their count must
        // match getCount.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));


    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // ACTION_SET_ALARM hands the hour and minute to whichever clock app handles the intent.
        Intent intent=new Intent(AlarmClock.ACTION_SET_ALARM);
        intent.putExtra(AlarmClock.EXTRA_HOUR,hourOfDay);
        intent.putExtra(AlarmClock.EXTRA_MINUTES,minute);
        startActivity(intent);
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter{



        public SectionsPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Each page receives its position as a day index, and scheduleFragment uses it to pick
            // which courses to show.
            return new scheduleFragment(position);

        }


        @Override
        public int getCount() {
            // The page count comes from the same Days array as the tabs, so pages and tabs stay
            // equal in number.
            return days.length;
        }

    }
}
