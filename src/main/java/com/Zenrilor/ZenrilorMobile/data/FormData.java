/*
 * Describes one form field (key, labels, placeholder, field type, secure flag, value and select
 * options) and converts lists of these fields to and from JSON with Jackson. Both converters build
 * a fresh ObjectMapper on each call and register custom serializers or deserializers for FormData
 * and SelectFormOption, so those classes, not Jackson's default bean mapping, decide the JSON
 * layout. Failures are logged to Crashlytics and reach the caller as a null result rather than an
 * exception. BillerAccount stores its extra form data and credential user data through these two
 * methods.
 */
package com.Zenrilor.ZenrilorMobile.data;

import com.Zenrilor.ZenrilorMobile.web.FormDataDeserializer;
import com.Zenrilor.ZenrilorMobile.web.FormDataSerializer;
import com.Zenrilor.ZenrilorMobile.web.SelectFormOptionDeserializer;
import com.Zenrilor.ZenrilorMobile.web.SelectFormOptionSerializer;
import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormData
{
    private String key;
    private String title;
    private String subtitle;

    private String placeholder;
    private FieldType fieldType;
    /**
     * Primitive, so it is false when never set.
     */
    private boolean secure;


    private String value;
    private List<SelectFormOption> options;

    public FormData()
    {

    }

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public String getPlaceholder()
    {
        return placeholder;
    }

    public void setPlaceholder(String placeholder)
    {
        this.placeholder = placeholder;
    }

    public FieldType getFieldType()
    {
        return fieldType;
    }

    public void setFieldType(FieldType fieldType)
    {
        this.fieldType = fieldType;
    }

    public boolean isSecure()
    {
        return secure;
    }

    public void setSecure(boolean secure)
    {
        this.secure = secure;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public List<SelectFormOption> getOptions()
    {
        return options;
    }

    public void setOptions(List<SelectFormOption> options)
    {
        this.options = options;
    }

    /**
     * Kind of input field, carrying the lowercase string used in JSON; fromString falls back to
     * DEFAULT for null or unknown text.
     */
    public enum FieldType
    {
        TEXT("text"),
        PASSWORD("password"),
        EMAIL("email"),
        PHONE("phone"),
        NUMBER("number"),
        STATIC("static"),
        SELECT("select"),
        DEFAULT("default");

        private static final Map<String, FieldType> stringToFieldTypeMap = new HashMap<>();
        private String value;

        static
        {
            for (FieldType status : values())
            {
                stringToFieldTypeMap.put(status.value, status);
            }
        }

        FieldType(String value)
        {
            this.value = value;
        }

        /**
         * Case-sensitive: "select" gives SELECT, while "Select" gives DEFAULT.
         */
        public static FieldType fromString(String string)
        {
            FieldType fieldType = stringToFieldTypeMap.get(string);
            if (fieldType == null)
            {
                fieldType = FieldType.DEFAULT;
            }
            return fieldType;
        }

        @Override
        public String toString()
        {
            return value;
        }

    }

    public static List<FormData> credentialsFromJsonString(String jsonString)
    {
        // Stays null if reading fails, which callers see as no data.
        List<FormData> credentials = null;
        try
        {

            ObjectMapper mapper = new ObjectMapper();

            SimpleModule formDataModule = new SimpleModule();
            // The custom deserializer decides how each JSON array element becomes a FormData.
            formDataModule.addDeserializer(FormData.class, new FormDataDeserializer());

            mapper.registerModule(formDataModule);

            SimpleModule selectFormOptionModule = new SimpleModule();
            // Registered in its own module, so any SelectFormOption read through this mapper uses
            // its own deserializer.
            selectFormOptionModule.addDeserializer(SelectFormOption.class, new SelectFormOptionDeserializer());
            mapper.registerModule(selectFormOptionModule);
            // The anonymous TypeReference keeps the List<FormData> element type, which a plain
            // List.class would lose to erasure, so elements come back as FormData instead of maps.
            credentials = mapper.readValue(jsonString, new TypeReference<List<FormData>>()
            {
            });
        }
        catch (IOException e)
        {
            // Jackson's parse errors are subclasses of IOException, so malformed JSON lands here
            // and the method returns null.
            Crashlytics.log(String.format("IO exception while trying to deserialize split data %s", e));
        }

        return credentials;
    }

    public static String jsonStringFromCredentials(List<FormData> credentialFormData)
    {
        String jsonString = null;
        try
        {
            ObjectMapper mapper = new ObjectMapper();
            SimpleModule formDataModule = new SimpleModule();
            // The custom serializer decides which FormData properties appear in the output.
            formDataModule.addSerializer(FormData.class, new FormDataSerializer());

            mapper.registerModule(formDataModule);

            SimpleModule selectFormOptionModule = new SimpleModule();
            selectFormOptionModule.addSerializer(SelectFormOption.class, new SelectFormOptionSerializer());
            mapper.registerModule(selectFormOptionModule);


            // Writes the list as a JSON array through the registered serializers.
            jsonString = mapper.writeValueAsString(credentialFormData);
        }
        catch (JsonProcessingException e)
        {
            // Catches the checked exception that writeValueAsString declares; when it is thrown,
            // the method returns null.
            Crashlytics.log(String.format("Json processing exception while trying to serialize credential form data %s", e));
        }
        return jsonString;
    }

}
