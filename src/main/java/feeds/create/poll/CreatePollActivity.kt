/*
 * Runs the screen for composing a poll: one question of up to 200 characters, two required and two
 * optional choices of up to 25 characters each, an active-days counter kept between 1 and 30, and
 * a department-only checkbox. Each text watcher pushes every keystroke into a LiveData field on
 * the UseCase. An observer on that field writes the text back only when it differs, then refreshes
 * the remaining-character counter. On submit the activity checks the fields itself, builds a
 * CreatePollRequest and sends it through RestService. When the view model reports a created post,
 * the activity broadcasts it in-process and finishes.
 */
package feeds.create.poll

import androidx.lifecycle.ViewModelProvider
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import crimson.fullerton.rewardz.R
import unnamed.ActivityComponent
import unnamed.ActivityComponentImpl
import kotlin.jvm.internal.Intrinsics
import unnamed.CreateFeedRepository
import unnamed.CreatePollRequest
import unnamed.Event
import unnamed.InfoWrapper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.ObservedValue
import unnamed.FeedItem as Post
import unnamed.Status
import unnamed.ThemeHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.ViewModelFactory
import unnamed.ViewTintHelper
import unnamed.ViewIds
import unnamed.ViewUtils
import utils.AppController
import utils.NoGifEditText
import androidx.core.content.ContextCompat
import utils.base.DIBaseActivity
import utils.base.getViewModel
import utils.base.setViewModel
import java.util.ArrayList
import retrofit.RestService
import unnamed.UseCase

/**
 * Host activity typed on UseCase; getViewModel() returns the instance stored by injectComponent,
 * so every other method depends on that call having happened first.
 */
class CreatePollActivity : DIBaseActivity<UseCase>() {

    /**
     * Last days count successfully parsed by updateActiveDays, starting at 1; onPlusClick and
     * onMinusClick fall back to it when the days field text is not a number.
     */
    private var pollActiveDays: Int = 1
    /**
     * Theme colour string from ThemeHelper, assigned in setupViews; it is passed to
     * Color.parseColor and ViewUtils.setColor, so it must be set before any of those calls.
     */
    private var dynamicColor: String = ""
    /**
     * Inner shape layer of the plus view's background, recoloured by the plusButtonColor observer;
     * as a lateinit it must be assigned in setupViews before that observer delivers a value, or
     * the access throws.
     */
    private lateinit var plusDrawable: GradientDrawable
    private lateinit var minusDrawable: GradientDrawable
    /**
     * Sends the new-post broadcast in handleFeedCreated; assigned in setupViews.
     */
    private lateinit var localBroadcastManager: LocalBroadcastManager

    override fun getLayoutResId(): Int {
        return R.layout.activity_create_poll
    }

    /**
     * Builds the UseCase by hand from the application component's scheduler provider, composite
     * disposable and network helper plus a new CreateFeedRepository, then stores it with
     * setViewModel.
     */
    override fun injectComponent(activityComponent: ActivityComponent) {
        val component =  activityComponent as ActivityComponentImpl
        val activityModule = component.activityModule
        val schedulerProvider = component.applicationComponent.schedulerProvider()
        // Intrinsics.checkNotNull throws at once with this message if the component returned null,
        // rather than failing later inside UseCase.
        Intrinsics.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method")
        val compositeDisposable = component.applicationComponent.compositeDisposable()
        Intrinsics.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method")
        val networkHelper = component.applicationComponent.networkHelper()
        Intrinsics.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method")
        // A new repository is built on every call, but ViewModelProvider only runs the factory
        // lambda when the activity's store has no UseCase yet, so after a configuration change the
        // existing UseCase and its repository are kept.
        val createFeedRepository = CreateFeedRepository()
        val owner = activityModule.activity
        val factory = ViewModelFactory(UseCase::class) {
            UseCase(schedulerProvider, compositeDisposable, networkHelper, createFeedRepository)
        }
        // Scoped to the module's activity, so the UseCase and its LiveData values survive
        // recreation of this activity.
        val useCase = ViewModelProvider(owner, factory).get(UseCase::class.java)
        Intrinsics.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method")
        setViewModel(useCase)
    }

    /**
     * Binds each UseCase LiveData to a view setter with this activity as lifecycle owner, so
     * updates are only delivered while it is active and stop when it is destroyed.
     */
    override fun observeViewModel() {
        super.observeViewModel()

        // The text and validation observers form the return half of the two-way binding that the
        // text watchers in setupViews start.
        getViewModel().askSomethingField.observe(this@CreatePollActivity, ::updateAskSomethingText)
        getViewModel().askSomethingValidation.observe(this@CreatePollActivity, ::showAskSomethingError)

        getViewModel().choice1Field.observe(this@CreatePollActivity, ::updateChoice1Text)
        getViewModel().choice1Validation.observe(this@CreatePollActivity, ::showChoice1Error)

        getViewModel().choice2Field.observe(this@CreatePollActivity, ::updateChoice2Text)
        getViewModel().choice2Validation.observe(this@CreatePollActivity, ::showChoice2Error)

        getViewModel().choice3Field.observe(this@CreatePollActivity, ::updateChoice3Text)
        getViewModel().choice3Validation.observe(this@CreatePollActivity, ::showChoice3Error)

        getViewModel().choice4Field.observe(this@CreatePollActivity, ::updateChoice4Text)
        getViewModel().choice4Validation.observe(this@CreatePollActivity, ::showChoice4Error)

        getViewModel().choice1CountColor.observe(this@CreatePollActivity, ::setCount1Color)
        getViewModel().choice2CountColor.observe(this@CreatePollActivity, ::setCount2Color)
        getViewModel().choice3CountColor.observe(this@CreatePollActivity, ::setCount3Color)
        getViewModel().choice4CountColor.observe(this@CreatePollActivity, ::setCount4Color)

        getViewModel().pollActiveDaysField.observe(this@CreatePollActivity, ::updateActiveDays)

        // loading and createPollEnabled both write the create button's enabled state, so whichever
        // is delivered last decides it.
        getViewModel().loading.observe(this@CreatePollActivity, ::updateProgress)
        getViewModel().shareWithDeptOnlyField.observe(this@CreatePollActivity, ::setShareCheckBox)

        // Fires when the view model reports a created post; handleFeedCreated closes the screen.
        getViewModel().pollCreated.observe(this@CreatePollActivity, ::handleFeedCreated)
        getViewModel().pollTitleCountColor.observe(this@CreatePollActivity, ::setPollTitleCountColor)
        getViewModel().minusButtonColor.observe(this@CreatePollActivity, ::setMinusDrawableColor)
        getViewModel().plusButtonColor.observe(this@CreatePollActivity, ::setPlusDrawableColor)
        getViewModel().createPollEnabled.observe(this@CreatePollActivity, ::setCreateButtonEnabled)
    }

    /**
     * The theme colour is read first because the button background, the checkbox tint and the plus
     * colour below all use it. The days field is seeded with "1", the lowest count, so the minus
     * button starts with the same colour onMinusClick gives it at that bound.
     */
    override fun setupViews(savedInstanceState: Bundle?) {

        dynamicColor = ThemeHelper.getInstance(this).themeColor
        localBroadcastManager = LocalBroadcastManager.getInstance(this)

        getViewModel().pollActiveDaysField.value = pollActiveDays.toString()

        ViewUtils.setColor(dynamicColor, getViewModel().plusButtonColor)
        ViewUtils.setColor("#ababab", getViewModel().minusButtonColor)

        findViewById<AppCompatButton>(ViewIds.btnCreatePoll).setBackgroundColor(Color.parseColor(dynamicColor))

        // Each state set is matched in order; the negative attribute matches when the box is not
        // checked, so the first colour applies to unchecked and the second to checked.
        val colorStateList = ColorStateList(
                arrayOf(
                        intArrayOf(-android.R.attr.state_checked), // unchecked
                        intArrayOf(android.R.attr.state_checked) // checked
                ),
                intArrayOf(
                        Color.parseColor(ThemeHelper.getInstance(this).themeColor),
                        Color.parseColor(dynamicColor)
                )
        )
        ViewTintHelper.applyTint(findViewById<AppCompatCheckBox>(ViewIds.checkMark), colorStateList)

        // The plus and minus backgrounds must be layer lists whose plus_shape and minus_shape
        // layers are GradientDrawables; any other drawable makes these casts throw.
        val plusDrawableContainer = findViewById<LinearLayout>(ViewIds.viewPlus).background as LayerDrawable
        plusDrawable = plusDrawableContainer.findDrawableByLayerId(R.id.plus_shape) as GradientDrawable

        val minusDrawableContainer = findViewById<LinearLayout>(ViewIds.viewMinus).background as LayerDrawable
        minusDrawable = minusDrawableContainer.findDrawableByLayerId(R.id.minus_shape) as GradientDrawable

        // Every change pushes the whole text into askSomethingField. The observer then sees equal
        // text and skips setText, so the watcher is not re-entered. For example, 201 characters
        // turns the counter red and shows -1.
        findViewById<NoGifEditText>(ViewIds.edAskSomething).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val askSomethingString = s.toString()

                getViewModel().askSomethingField.value = askSomethingString
                if (askSomethingString.length > 200) {
                    getViewModel().pollTitleCountColor.value = Color.RED
                } else {
                    getViewModel().pollTitleCountColor.value = ContextCompat.getColor(this@CreatePollActivity, R.color.create_poll_text_color)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // Same pattern as the question field with a 25-character limit; a 26-character choice
        // turns its counter red and shows -1. The other three choice watchers below repeat this.
        findViewById<NoGifEditText>(ViewIds.edChoice1).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val choice1String = s.toString()

                getViewModel().choice1Field.value = choice1String
                if (choice1String.length > 25) {
                    getViewModel().choice1CountColor.value = Color.RED
                } else {
                    getViewModel().choice1CountColor.value = ContextCompat.getColor(this@CreatePollActivity, R.color.create_poll_text_color)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        findViewById<NoGifEditText>(ViewIds.edChoice2).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val choice2String = s.toString()

                getViewModel().choice2Field.value = choice2String
                if (choice2String.length > 25) {
                    getViewModel().choice2CountColor.value = Color.RED
                } else {
                    getViewModel().choice2CountColor.value = ContextCompat.getColor(this@CreatePollActivity, R.color.create_poll_text_color)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        findViewById<NoGifEditText>(ViewIds.edChoice3).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val choice3String = s.toString()

                getViewModel().choice3Field.value = choice3String
                if (choice3String.length > 25) {
                    getViewModel().choice3CountColor.value = Color.RED
                } else {
                    getViewModel().choice3CountColor.value = ContextCompat.getColor(this@CreatePollActivity, R.color.create_poll_text_color)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        findViewById<NoGifEditText>(ViewIds.edChoice4).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val choice4String = s.toString()

                getViewModel().choice4Field.value = choice4String
                if (choice4String.length > 25) {
                    getViewModel().choice4CountColor.value = Color.RED
                } else {
                    getViewModel().choice4CountColor.value = ContextCompat.getColor(this@CreatePollActivity, R.color.create_poll_text_color)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // Raw text goes to onPollActiveDaysChange unparsed; updateActiveDays receives whatever
        // that method places in pollActiveDaysField.
        findViewById<AppCompatEditText>(ViewIds.edPollActiveDays).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val stringValue: String = s.toString()
                getViewModel().onPollActiveDaysChange(stringValue)
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // The click listeners only forward to private handlers; the view argument is not used by
        // any of them.
        findViewById<AppCompatButton>(ViewIds.btnCreatePoll).setOnClickListener { v->
            onCreatePollClick(v)
        }

        findViewById<LinearLayout>(ViewIds.viewPlus).setOnClickListener { v->
            onPlusClick(v)
        }

        findViewById<LinearLayout>(ViewIds.viewMinus).setOnClickListener { v->
            onMinusClick(v)
        }

        findViewById<LinearLayout>(ViewIds.llBack).setOnClickListener { v ->
            onBackClick(v)
        }

        // The initial department-only state comes from the launching intent and defaults to false.
        // Setting the checkbox to its current value does not notify its listener, so the echo
        // through onSharedWithDeptChanged and setShareCheckBox stops after one pass.
        val checked = intent.getBooleanExtra("is_shared_with_department_only", false)
        getViewModel().shareWithDeptOnlyField.value = checked
        findViewById<AppCompatCheckBox>(ViewIds.checkMark).setOnCheckedChangeListener { b, i ->
            onSharedWithDeptChanged(b, i)
        }
    }

    /**
     * Shows the spinner and disables the create button while a request is in flight, and reverses
     * both when loading ends.
     */
    private fun updateProgress(value: Boolean) {
        findViewById<ProgressBar>(ViewIds.progressBar).visibility = if (value) View.VISIBLE else View.GONE
        findViewById<AppCompatButton>(ViewIds.btnCreatePoll).isEnabled = !value
    }

    /**
     * The equality check avoids resetting the text and cursor and re-triggering the days watcher.
     * The value is then cached in pollActiveDays as the plus and minus fallback.
     */
    private fun updateActiveDays(days: String) {
        if (findViewById<AppCompatEditText>(ViewIds.edPollActiveDays).text.toString() != days) {
            findViewById<AppCompatEditText>(ViewIds.edPollActiveDays).setText(days)
        }
        pollActiveDays = days.toInt()
    }

    /**
     * Despite the parameter name, this gets a resolved colour int (Color.RED or a
     * ContextCompat.getColor result), not a resource id. The same holds for the other three count
     * setters.
     */
    private fun setCount1Color(colorId: Int) {
        findViewById<TextView>(ViewIds.tvCount1).setTextColor(colorId)
    }

    private fun setCount2Color(colorId: Int) {
        findViewById<TextView>(ViewIds.tvCount2).setTextColor(colorId)
    }

    private fun setCount3Color(colorId: Int) {
        findViewById<TextView>(ViewIds.tvCount3).setTextColor(colorId)
    }

    private fun setCount4Color(colorId: Int) {
        findViewById<TextView>(ViewIds.tvCount4).setTextColor(colorId)
    }

    /**
     * The value is a string resource id resolved with getString; a null id sets a null error,
     * which clears the field's error mark. The other error handlers follow the same rule.
     */
    private fun showAskSomethingError(error: ObservedValue<Int>) {
        if (error.status == Status.ERROR) {
            findViewById<EditText>(ViewIds.edAskSomething).error = error.value?.let { getString(it) }
        }
    }

    /**
     * Shows the characters left out of 200: 180 typed gives "20" and 205 gives "-5", a negative
     * count the watcher has already coloured red.
     */
    private fun updateAskSomethingText(text: String) {
        // Prevent infinite loop in text editing
        if (findViewById<NoGifEditText>(ViewIds.edAskSomething).text.toString() != text) {
            findViewById<NoGifEditText>(ViewIds.edAskSomething).setText(text)
        }
        val askSomethingMaxCharLength = 200
        val count = askSomethingMaxCharLength - text.length
        findViewById<AppCompatTextView>(ViewIds.tvPollTitleCount).text = count.toString()
    }

    private fun showChoice1Error(error: ObservedValue<Int>) {
        if (error.status == Status.ERROR) {
            findViewById<EditText>(ViewIds.edChoice1).error = error.value?.let { getString(it) }
        }
    }

    /**
     * Characters left out of 25: "Yes" gives "22". The remaining choice updaters do the same for
     * their own fields and counters.
     */
    private fun updateChoice1Text(text: String) {
        // Prevent infinite loop in text editing
        if (findViewById<NoGifEditText>(ViewIds.edChoice1).text.toString() != text) {
            findViewById<NoGifEditText>(ViewIds.edChoice1).setText(text)
        }
        val choiceMaxCharLength = 25
        val count = choiceMaxCharLength - text.length
        findViewById<AppCompatTextView>(ViewIds.tvCount1).text = count.toString()
    }

    private fun showChoice2Error(error: ObservedValue<Int>) {
        if (error.status == Status.ERROR) {
            findViewById<EditText>(ViewIds.edChoice2).error = error.value?.let { getString(it) }
        }
    }

    private fun updateChoice2Text(text: String) {
        // Prevent infinite loop in text editing
        if (findViewById<NoGifEditText>(ViewIds.edChoice2).text.toString() != text) {
            findViewById<NoGifEditText>(ViewIds.edChoice2).setText(text)
        }
        val choiceMaxCharLength = 25
        val count = choiceMaxCharLength - text.length
        findViewById<AppCompatTextView>(ViewIds.tvCount2).text = count.toString()
    }

    private fun showChoice3Error(error: ObservedValue<Int>) {
        if (error.status == Status.ERROR) {
            findViewById<EditText>(ViewIds.edChoice3).error = error.value?.let { getString(it) }
        }
    }

    private fun updateChoice3Text(text: String) {
        // Prevent infinite loop in text editing
        if (findViewById<NoGifEditText>(ViewIds.edChoice3).text.toString() != text) {
            findViewById<NoGifEditText>(ViewIds.edChoice3).setText(text)
        }
        val choiceMaxCharLength = 25
        val count = choiceMaxCharLength - text.length
        findViewById<AppCompatTextView>(ViewIds.tvCount3).text = count.toString()
    }

    private fun showChoice4Error(error: ObservedValue<Int>) {
        if (error.status == Status.ERROR) {
            findViewById<EditText>(ViewIds.edChoice4).error = error.value?.let { getString(it) }
        }
    }

    private fun updateChoice4Text(text: String) {
        // Prevent infinite loop in text editing
        if (findViewById<NoGifEditText>(ViewIds.edChoice4).text.toString() != text) {
            findViewById<NoGifEditText>(ViewIds.edChoice4).setText(text)
        }
        val choiceMaxCharLength = 25
        val count = choiceMaxCharLength - text.length
        findViewById<AppCompatTextView>(ViewIds.tvCount4).text = count.toString()
    }

    /**
     * Disables the button and shows loading before anything else, so a second tap cannot send a
     * second request while this one is being checked or sent.
     */
    private fun onCreatePollClick(v: View) {
        getViewModel().createPollEnabled.value = false
        getViewModel().loading.value = true
        findViewById<AppCompatButton>(ViewIds.btnCreatePoll).isEnabled = false
        // The field values are read once here, so later edits do not change what this click
        // validates or sends.
        val askSomething = getViewModel().askSomethingField.value
        val choice1 = getViewModel().choice1Field.value
        val choice2 = getViewModel().choice2Field.value
        val choice3 = getViewModel().choice3Field.value
        val choice4 = getViewModel().choice4Field.value

        // Requires shareWithDeptOnlyField to be set already, which setupViews does from the intent
        // extra; null would throw here.
        val shareWithDeptOnly = getViewModel().shareWithDeptOnlyField.value!!

        val validations = ArrayList<InfoWrapper>()
        // The length test comes before the blank test, so 201 spaces get the length warning rather
        // than the empty-field message.
        if (askSomething != null && askSomething.length > 200) {
            validations.add(InfoWrapper(InfoWrapper.Field.ASK_SOMETHING, ObservedValue(Status.ERROR, R.string.poll_ask_something_char_length_warning, null)))
        } else if (askSomething == null || askSomething.isBlank()) {
            validations.add(InfoWrapper(InfoWrapper.Field.ASK_SOMETHING, ObservedValue(Status.ERROR, R.string.field_cannot_be_empty, null)))
        } else {
            validations.add(InfoWrapper(InfoWrapper.Field.ASK_SOMETHING, ObservedValue(Status.SUCCESS, null, null)))
        }


        // Choices 1 and 2 are required: blank gives a required-field error, and only non-blank
        // text is checked against the 25-character limit.
        if (choice1 == null || choice1.isBlank()) {
            validations.add(InfoWrapper(InfoWrapper.Field.CHOICE1, ObservedValue(Status.ERROR, R.string.poll_choice_one_required, null)))
        } else if (choice1.length > 25) {
            validations.add(InfoWrapper(InfoWrapper.Field.CHOICE1, ObservedValue(Status.ERROR, R.string.choice_char_length_warning, null)))
        } else {
            validations.add(InfoWrapper(InfoWrapper.Field.CHOICE1, ObservedValue(Status.SUCCESS, null, null)))
        }

        if (choice2 == null || choice2.isBlank()) {
            validations.add(InfoWrapper(InfoWrapper.Field.CHOICE2, ObservedValue(Status.ERROR, R.string.poll_choice_two_required, null)))
        } else if (choice2.length > 25) {
            validations.add(InfoWrapper(InfoWrapper.Field.CHOICE2, ObservedValue(Status.ERROR, R.string.choice_char_length_warning, null)))
        } else {
            validations.add(InfoWrapper(InfoWrapper.Field.CHOICE2, ObservedValue(Status.SUCCESS, null, null)))
        }

        // Choices 3 and 4 are optional: a null or blank value counts as SUCCESS, and only
        // non-blank text is checked for length.
        if (choice3 == null || choice3.isBlank()) {
            validations.add(InfoWrapper(InfoWrapper.Field.CHOICE3, ObservedValue(Status.SUCCESS, null, null)))
        } else if (choice3.length > 25) {
            validations.add(InfoWrapper(InfoWrapper.Field.CHOICE3, ObservedValue(Status.ERROR, R.string.choice_char_length_warning, null)))
        } else {
            validations.add(InfoWrapper(InfoWrapper.Field.CHOICE3, ObservedValue(Status.SUCCESS, null, null)))
        }

        if (choice4 == null || choice4.isBlank()) {
            validations.add(InfoWrapper(InfoWrapper.Field.CHOICE4, ObservedValue(Status.SUCCESS, null, null)))
        } else if (choice4.length > 25) {
            validations.add(InfoWrapper(InfoWrapper.Field.CHOICE4, ObservedValue(Status.ERROR, R.string.choice_char_length_warning, null)))
        } else {
            validations.add(InfoWrapper(InfoWrapper.Field.CHOICE4, ObservedValue(Status.SUCCESS, null, null)))
        }

        // All five results, successes included, are published together, in this order: question,
        // then choices 1 to 4.
        getViewModel().validationsList.value = validations

        // The request is sent only when every result is SUCCESS and the connection check passes;
        // the non-empty check always holds here, because five entries were added above.
        if (validations.isNotEmpty() && validations.all { it.result.status == Status.SUCCESS }
                && getViewModel().checkInternetConnection()) {
                val daysStr = getViewModel().pollActiveDaysField.value!!
                val days = daysStr.toInt()
                // The shared-with value is 20 by default and 10 when department-only is checked.
                var sharedWith: Int = 20
                if (shareWithDeptOnly) {
                    sharedWith = 10
                }
                // Choices 1 and 2 passed the non-blank check, so the !! calls hold. Empty optional
                // choices are left out and the list closes up: "Yes", "No", "" and "Maybe" become
                // ["Yes", "No", "Maybe"].
                val params = ArrayList<String>()
                params.add(choice1!!)
                params.add(choice2!!)
                if (choice3 != null && choice3.isNotEmpty()) {
                    params.add(choice3)
                }
                if (choice4 != null && choice4.isNotEmpty()) {
                    params.add(choice4)
                }
                val createPollRequest = CreatePollRequest(
                    askSomething!!,
                    sharedWith,
                    params.toTypedArray(),
                    days
                )
                // The call runs on the provider's io scheduler and its result is handled on the
                // main thread. The subscription is kept in the view model's compositeDisposable,
                // and success or failure is passed to onPollCreated or onPollCreateError.
                getViewModel().compositeDisposable.add(RestService.getInstance(AppController.getInstance()).doCreatePollCall(createPollRequest)
                    .subscribeOn(getViewModel().schedulerProvider.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ post -> getViewModel().onPollCreated(post) }) { error -> getViewModel().onPollCreateError(error)  })
            } else {
                // When checks or connectivity fail, the button is re-enabled and the spinner
                // hidden, so the user can correct the fields and retry.
                getViewModel().createPollEnabled.value = true
                getViewModel().loading.value = false
            }
    }

    /**
     * Example: field "29" gives 30, so the plus colour becomes "#ababab" and minus becomes themed.
     * Field "30" gives 31, which only posts the max-days warning and leaves the count unchanged.
     * Colours are not touched above 30.
     */
    private fun onPlusClick(v: View) {
        // This reads the displayed value, falling back to the last known count if it does not parse.
        val newValue = (findViewById<AppCompatEditText>(ViewIds.edPollActiveDays).text.toString().toIntOrNull() ?: pollActiveDays) + 1

        if (newValue == 30) {
            ViewUtils.setColor("#ababab", getViewModel().plusButtonColor)
            ViewUtils.setColor(dynamicColor, getViewModel().minusButtonColor)
        } else if (newValue < 30) {
            ViewUtils.setColor(dynamicColor, getViewModel().plusButtonColor)
            ViewUtils.setColor(dynamicColor, getViewModel().minusButtonColor)
        }

        if (newValue > 30) {
            getViewModel().messageStringId.value = ObservedValue(Status.ERROR, R.string.poll_active_max_days_warning, null)
        } else {
            getViewModel().onPollActiveDaysChange(newValue.toString())
        }
    }

    /**
     * Example: field "2" gives 1, so minus becomes "#ababab". Field "1" gives 0, which posts the
     * min-days warning, clamps to 1 and still sends "1".
     */
    private fun onMinusClick(v: View) {
        // This reads the displayed value, falling back to the last known count if it does not parse.
        var newValue = (findViewById<AppCompatEditText>(ViewIds.edPollActiveDays).text.toString().toIntOrNull() ?: pollActiveDays) - 1

        if (newValue == 1) {
            ViewUtils.setColor(dynamicColor, getViewModel().plusButtonColor)
            ViewUtils.setColor("#ababab", getViewModel().minusButtonColor)
        } else if (newValue > 1) {
            ViewUtils.setColor(dynamicColor, getViewModel().plusButtonColor)
            ViewUtils.setColor(dynamicColor, getViewModel().minusButtonColor)
        }

        if (newValue < 1) {
            getViewModel().messageStringId.value = ObservedValue(Status.ERROR, R.string.min_no_of_active_days_warning, null)
            newValue = 1
        }

        getViewModel().onPollActiveDaysChange(newValue.toString())
    }

    /**
     * Finishes without setting a result or sending a broadcast.
     */
    private fun onBackClick(v: View) {
        finish()
    }

    /**
     * Only writes to the LiveData; the checkbox itself is updated by the setShareCheckBox
     * observer.
     */
    private fun onSharedWithDeptChanged(view: CompoundButton?, isChecked: Boolean) {
        getViewModel().shareWithDeptOnlyField.value = isChecked
    }

    private fun setShareCheckBox(isShared: Boolean) {
        findViewById<AppCompatCheckBox>(ViewIds.checkMark).isChecked = isShared
    }

    /**
     * A null post does nothing. Otherwise the post and its new and edit flags are broadcast under
     * the on_new_feed_posted action, and the screen closes. Only receivers registered with
     * LocalBroadcastManager in this process get the broadcast.
     */
    private fun handleFeedCreated(post: Event<Post?>) {
        post.peekContent()?.let {
            val intent = Intent()
            intent.putExtra("feed", it)
            intent.putExtra("new_feed", true)
            intent.putExtra("edit_feed", false)
            intent.action = "on_new_feed_posted"
            localBroadcastManager.sendBroadcast(intent)

            finish()
        }
    }

    /**
     * Gets a colour int from the question watcher: red above 200 characters, otherwise the
     * create_poll_text_color resource.
     */
    private fun setPollTitleCountColor(textColor: Int) {
        findViewById<TextView>(ViewIds.tvPollTitleCount).setTextColor(textColor)
    }

    /**
     * Recolours the shared drawable in place, so the minus view changes colour without a new
     * background being set.
     */
    private fun setMinusDrawableColor(tintColor: Int) {
        minusDrawable.setColor(tintColor)
    }

    private fun setPlusDrawableColor(tintColor: Int) {
        plusDrawable.setColor(tintColor)
    }

    /**
     * Driven by createPollEnabled, which onCreatePollClick sets to false before validating and
     * back to true when the request is not sent.
     */
    private fun setCreateButtonEnabled(isEnabled: Boolean) {
        findViewById<AppCompatButton>(ViewIds.btnCreatePoll).isEnabled = isEnabled
    }
}
