/*
 * Shows a modal bottom sheet with four permission switches for a group's calendar, each bound to a
 * LiveData on AddGroupViewModel and reporting changes through its own callback.
 * CalendarPermissionsBottomSheet wraps the caller's screen content in ModalBottomSheetLayout and
 * puts CalendarPermissionsBottomSheetContent in the sheet, wiring its close button to a
 * SheetHideLaunchLambda. Each row is built by SwitchWithLabel, whose label comes from
 * UserDataViewModel.spanCalendarPermissions; a label carrying character spans goes through
 * SpannableToComposable, which turns image spans into inline bitmaps, and any other label is shown
 * as plain text. The switches hold no state of their own: each shows the observed value, so a
 * toggle only appears once the caller's handler changes the matching LiveData.
 */
package a24me.veltaza.bottomsheets

import a24me.veltaza.R
import a24me.veltaza.mvvm.viewmodel.AddGroupViewModel
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.ImageSpan

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import java.util.Locale

/**
 * Passes every callback and both view models through unchanged; it adds only the sheet state, the
 * 16 dp rounding on the top corners and a close handler that hides the sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
@Suppress("unused")
fun CalendarPermissionsBottomSheet(
    sheetState: ModalBottomSheetState,
    initialState: Boolean = false,
    onCheckedChangeAddEvents: (Boolean) -> Unit,
    onCheckedChangeAddNewParticipants: (Boolean) -> Unit,
    onCheckedChangeEditGroupInfo: (Boolean) -> Unit,
    onCheckedChangeCanEditTheir: (Boolean) -> Unit,
    userDataViewModel: UserDataViewModel = hiltViewModel(),
    addGroupViewModel: AddGroupViewModel = hiltViewModel(),
    content: @Composable () -> Unit
) {
    // The scope is remembered across recompositions and cancelled when this composable leaves
    // composition, which also cancels a hide that is still running.
    val coroutineScope = rememberCoroutineScope()
    ModalBottomSheetLayout(
        sheetContent = {
            CalendarPermissionsBottomSheetContent(
                initialState = initialState,
                onCheckedChangeAddEvents = onCheckedChangeAddEvents,
                onCheckedChangeAddNewParticipants = onCheckedChangeAddNewParticipants,
                onCheckedChangeEditGroupInfo = onCheckedChangeEditGroupInfo,
                onCheckedChangeCanEditTheir = onCheckedChangeCanEditTheir,
                // Closing the sheet hides it in the remembered scope
                onCloseClicked = SheetHideLaunchLambda(coroutineScope, sheetState),
                userDataViewModel = userDataViewModel,
                addGroupViewModel = addGroupViewModel,
            )
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        content = content
    )
}

/**
 * Lays out the title row, the uppercase heading and four switch rows from top to bottom;
 * onCloseClicked defaults to NoOpLambda, so when this is used on its own the close button does
 * nothing.
 */
@Composable
fun CalendarPermissionsBottomSheetContent(
    initialState: Boolean = false,
    onCheckedChangeAddEvents: (Boolean) -> Unit,
    onCheckedChangeAddNewParticipants: (Boolean) -> Unit,
    onCheckedChangeEditGroupInfo: (Boolean) -> Unit,
    onCheckedChangeCanEditTheir: (Boolean) -> Unit,
    onCloseClicked: () -> Unit = NoOpLambda,
    userDataViewModel: UserDataViewModel = hiltViewModel(),
    addGroupViewModel: AddGroupViewModel = hiltViewModel(),
) {
    // Bottom padding is 48 dp against 16 dp on the other sides, leaving extra space below the last
    // switch row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = 2131100974))
            .padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = 48.dp
            )
    ) {
        // Each value falls back to initialState until its LiveData has emitted, so with the
        // default false every switch starts off; after that the switch shows whatever the view
        // model holds, and a tap only forwards the new value to the callback.
        val isAllowEventsAdd by addGroupViewModel.addEditEvents.observeAsState(initialState)
        val isAllowParticipantsAdd by addGroupViewModel.addEditMembers.observeAsState(initialState)
        val isAllowEditGroupInfo by addGroupViewModel.editGroupMetaData.observeAsState(initialState)
        val isAllowEditOwn by addGroupViewModel.editTheirEvents.observeAsState(initialState)
        // The close button is aligned to the end of this same Box, so it sits over the right side
        // of the title row rather than taking a row of its own.
        Box(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Text(
                text = stringResource(id = R.string.label_titleCalendarPermissions),
                style = MaterialTheme.typography.titleLarge.copy(
                    color = colorResource(id = 2131100969),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                ),
            )
            IconButton(
                onClick = onCloseClicked,
                modifier = Modifier.align(Alignment.CenterEnd)

            ) {
                Icon(Icons.Default.Cancel, contentDescription = null)
            }
        }
        // The heading is uppercased with the device's default locale, so the casing rules follow
        // the user's language.
        Text(
            text = stringResource(id = R.string.who_canButton).uppercase(Locale.getDefault()),
            color = colorResource(id = 2131099848),
            fontSize = 14.sp,
            modifier = Modifier.padding(top = 24.dp, bottom = 16.dp)
        )

        // Rows appear in this order: add events, its indented edit-their-events option, add
        // participants, then edit group info.
        SwitchWithLabel(
            label = userDataViewModel.spanCalendarPermissions(stringResource(id = R.string.add_events)),
            checked = isAllowEventsAdd,
        ) { onCheckedChangeAddEvents(it) }

        // The 16 dp start padding indents the edit-their-events row under add events, and withLine
        // = false removes the divider under it.
        Box(
            modifier = Modifier.padding(start = 16.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            SwitchWithLabel(
                label = userDataViewModel.spanCalendarPermissions(
                    stringResource(R.string.who_canEditTheirButton),
                    variant = 1
                ),
                checked = isAllowEditOwn,
                withLine = false,
            ) { onCheckedChangeCanEditTheir(it) }
        }

        SwitchWithLabel(
            label = userDataViewModel.spanCalendarPermissions(stringResource(R.string.add_participants)),
            checked = isAllowParticipantsAdd,
        ) { onCheckedChangeAddNewParticipants(it) }

        SwitchWithLabel(
            label = userDataViewModel.spanCalendarPermissions(stringResource(R.string.edit_group_info_permission)),
            checked = isAllowEditGroupInfo,
        ) { onCheckedChangeEditGroupInfo(it) }

    }
}

/** Renders a SpannableString as text, turning its image spans into inline images. */
@Composable
fun SpannableToComposable(spannable: CharSequence) {
    // Filled while the AnnotatedString is built; each image span adds an entry keyed by the same
    // id that its placeholder uses, which is how Text matches the two.
    val inlineContentMap = mutableMapOf<String, InlineTextContent>()
    val annotatedString = buildAnnotatedString {
        // Marks how far the text has been copied; the plain text between spans is appended from
        // here up to the next span start. Example: for a 12-character label with one ImageSpan
        // over 10..12, characters 0..10 are appended, then placeholder image0, and start becomes
        // 12, so the tail check below appends nothing.
        var start = 0
        (spannable as SpannableString).getSpans(0, spannable.length, ImageSpan::class.java)
            .forEachIndexed { index, imageSpan ->
                val spanStart = spannable.getSpanStart(imageSpan)
                val end = spannable.getSpanEnd(imageSpan)
                append(spannable.subSequence(start, spanStart).toString())
                val id = "image$index"
                // The span's own characters are skipped and replaced by one inline content slot
                // whose alternate text is "[img]".
                appendInlineContent(id, "[img]")

                // When the span has no drawable, the placeholder is still appended, but no map
                // entry is made for its id.
                val drawable = imageSpan.drawable
                drawable?.let { outerDrawable ->
                    outerDrawable.setBounds(
                        Rect(
                            0,
                            0,
                            drawable.intrinsicWidth,
                            drawable.intrinsicHeight
                        )
                    )
                    // The drawable was given bounds equal to its intrinsic size and is drawn onto
                    // an ARGB_8888 bitmap of that same size, so the bitmap holds the whole image
                    // at its natural pixel dimensions.
                    val bitmap = Bitmap.createBitmap(
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    outerDrawable.draw(Canvas(bitmap))
                    val imageBitmap = bitmap.asImageBitmap()
                    // The placeholder takes the bitmap's pixel width and height as sp values and
                    // is centred on the text line.
                    inlineContentMap[id] = InlineTextContent(
                        Placeholder(
                            width = imageBitmap.width.sp,
                            height = imageBitmap.height.sp,
                            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                        )
                    ) {
                        // The offset moves the drawn image 6 dp left and 4 dp down inside its
                        // placeholder without changing the space the placeholder reserves.
                        Image(
                            bitmap = imageBitmap,
                            contentDescription = null,
                            modifier = Modifier.offset(
                                x = (-6).dp,
                                y = 4.dp
                            )
                        )
                    }
                }
                // Resumes after the span, so the next stretch of plain text starts past the
                // image's characters.
                start = end
            }
        // Appends any text after the last span, or the whole label when it has no ImageSpan.
        if (start < spannable.length) {
            append(spannable.subSequence(start, spannable.length).toString())
        }
    }
    // Uses the same 16 sp size and colour as the plain-text branch of SwitchWithLabel, so both
    // kinds of label look the same.
    Text(
        text = annotatedString,
        color = colorResource(id = 2131100969),
        fontSize = 16.sp,
        inlineContent = inlineContentMap,
    )
}

/**
 * Builds one full-width row with the label on the left and a Switch at the right, followed by an
 * optional divider; checked is shown as given, and onCheckedChange is handed to the Switch
 * unchanged.
 */
@Composable
fun SwitchWithLabel(
    label: CharSequence,
    checked: Boolean,
    withLine: Boolean = true,
    onCheckedChange: (Boolean) -> Unit,
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // ImageSpan extends CharacterStyle, so a label with inline images takes the conversion
            // path, while a plain String goes straight to Text.
            if (label.hasSpans()) {
                SpannableToComposable(label)
            } else {
                Text(
                    text = label.toString(),
                    color = colorResource(id = 2131100969),
                    fontSize = 16.sp,
                )
            }
            // The weighted Spacer takes all leftover width, pushing the Switch to the end of the
            // row whatever the label's length.
            Spacer(modifier = Modifier.weight(1f))
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = colorResource(id = 2131100933),
                    checkedTrackColor = colorResource(id = 2131100934),
                    uncheckedThumbColor = colorResource(id = 2131099750),
                    uncheckedTrackColor = colorResource(id = 2131099816),
                )
            )
        }
        // Divider line under the row; zero height when hidden
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp.takeIf { withLine } ?: 0.dp)
                .background(colorResource(id = 2131099834))
        )
    }
}

/** True when the text carries any character styling spans. */
fun CharSequence.hasSpans(): Boolean {
    // A plain String is not Spanned, so the safe cast fails and the function returns false without
    // searching for spans.
    val spanned = this as? Spanned ?: return false
    // Searches the whole text; any span that extends CharacterStyle, ImageSpan among them, makes
    // the result true.
    return spanned.getSpans(0, length, CharacterStyle::class.java).isNotEmpty()
}
