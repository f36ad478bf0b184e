/*
 * Declares six Gson TypeToken subclasses, one per ArrayList element type. Subclassing keeps the
 * full generic type in the superclass signature, so Gson can read it at runtime despite erasure.
 */
package app.di

import a24me.veltaza.mvvm.model.responses.signupResponse.ActiveProvider
import a24me.veltaza.mvvm.model.responses.signupResponse.Device
import a24me.veltaza.mvvm.model.veltazaModels.LocationReminder
import a24me.veltaza.mvvm.model.veltazaModels.Note
import a24me.veltaza.mvvm.model.veltazaModels.Reminder
import a24me.veltaza.mvvm.model.veltazaModels.SimpleLabel
import com.google.gson.reflect.TypeToken

/** The list types ApiModule.provideGson registers its converters for (each converter reads one). */
class LabelType : TypeToken<ArrayList<SimpleLabel>>()

/**
 * Each token's type is the ArrayList of its element class, here ArrayList<LocationReminder>.
 */
class LocationReminderType : TypeToken<ArrayList<LocationReminder>>()

class DevicesType : TypeToken<ArrayList<Device>>()

class NoteType : TypeToken<ArrayList<Note>>()

class ReminderType : TypeToken<ArrayList<Reminder>>()

class ActiveProviderType : TypeToken<ArrayList<ActiveProvider>>()
