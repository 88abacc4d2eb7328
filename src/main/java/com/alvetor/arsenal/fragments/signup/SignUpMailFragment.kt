/*
 * Collects a new account's name, e-mail, password and plan, and starts the sign-up through the
 * view model. Each text field is bound to a field of SignUpViewModel. The two plan buttons switch
 * SelectPlanViewModel and redraw from its backgrounds and colours. A UI checkout is started with
 * the view and stopped with it, and signUp receives it along with the pro flag. Activity results
 * go to the checkout first.
 */
package com.alvetor.arsenal.fragments.signup

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import com.alvetor.arsenal.App
import com.alvetor.arsenal.R
import com.alvetor.arsenal.viewmodels.fragments.login.SelectPlanViewModel
import com.alvetor.arsenal.viewmodels.fragments.login.SignUpViewModel
import org.solovyev.android.checkout.Checkout
import org.solovyev.android.checkout.UiCheckout

/**
 * Sign-up by e-mail: the new account's name, e-mail login and password, and the plan (pro or
 * free). A new account is signed in at once, as after a login.
 */
class SignUpMailFragment : Fragment() {

    private lateinit var viewModel: SignUpViewModel
    private lateinit var planViewModel: SelectPlanViewModel
    /**
     * Lives from onCreateView to onDestroyView, where start and stop are paired.
     */
    private lateinit var checkout: UiCheckout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_sign_up_mail, container, false)
        viewModel = SignUpViewModel(requireContext())
        planViewModel = SelectPlanViewModel(requireContext())
        // The pro item's purchase starts from this screen, and its result comes back to it.
        checkout = Checkout.forUi({ sender, code, intent -> startIntentSenderForResult(sender, code, intent, 0, 0, 0, null) },
            this, App.get().billing)
        // Started before any click can reach signUp, which is handed this checkout.
        checkout.start()
        bind(view.findViewById(R.id.signUpFirstName), viewModel.firstName)
        bind(view.findViewById(R.id.signUpLastName), viewModel.lastName)
        bind(view.findViewById(R.id.signUpEmail), viewModel.email)
        bind(view.findViewById(R.id.signUpPassword), viewModel.pass)

        val pro = view.findViewById<TextView>(R.id.planPro)
        val free = view.findViewById<TextView>(R.id.planFree)
        // Each tap changes the plan, then redraws both buttons, since one choice changes both.
        pro.setOnClickListener { planViewModel.pro(); showPlan(pro, free) }
        free.setOnClickListener { planViewModel.free(); showPlan(pro, free) }
        // Draws the plan's initial state before any tap.
        showPlan(pro, free)
        // The pro flag is read at tap time, so the last plan chosen is used.
        view.findViewById<View>(R.id.signUpButton).setOnClickListener { viewModel.signUp(planViewModel.isPro.get(), checkout) }
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result the checkout does not claim goes to the default handling.
        if (!checkout.onActivityResult(requestCode, resultCode, data)) super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        viewModel.unsubscribe()
        checkout.stop()
        super.onDestroyView()
    }

    /** The plan buttons show the art and text colours that the plan's view model holds. */
    private fun showPlan(pro: TextView, free: TextView) {
        pro.background = planViewModel.proBtn.get()
        free.background = planViewModel.freeBtn.get()
        // A null colour leaves the button's current text colour.
        planViewModel.colorTextPro.get()?.let { pro.setTextColor(it) }
        planViewModel.colorTextFree.get()?.let { free.setTextColor(it) }
    }

    private fun bind(view: EditText, field: ObservableField<String>) {
        view.setText(field.get())
        // Every edit writes the whole text into the field; the field is read only once, so later
        // changes to it do not reach the view.
        view.doAfterTextChanged { field.set(it.toString()) }
    }

    companion object {
        fun newInstance(): Fragment = SignUpMailFragment()
    }
}
