/*
 * Asks MainActivity to launch the quiz activity each time its view is created, before inflating,
 * and then shows the quiz question layout as its own content.
 */
package com.sq.freelaundry.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sq.freelaundry.R;
import com.sq.freelaundry.Values;
import com.sq.freelaundry.view.activities.MainActivity;

public class QuizActivityLauncherFragment extends Fragment implements Values {

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        MainActivity.launchQuizActivity();
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.fragment_quiz_question, container, false);

        return view;

    }

}
