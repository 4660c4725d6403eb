/*
 * Holds one queued change to an expense: an add, update, delete, undelete, receipt image change or
 * receipt removal, named by the task's name. The static factories create a task in the READY
 * state, and the setters and addShare stage new values in the params map. applyToExpense copies
 * the staged values onto an Expense through reflection and records the values it replaced in
 * oldParams, so that unapplyToExpense can write them back. update(DaoSession, Long) applies the
 * task, packs both maps into the data byte array and persists the task, the expense, the local
 * balances and any missing friendships. validationErrorString checks the staged values before the
 * task is used, and getServerParams rewrites them into request parameters.
 */
package com.Zenrilor.ZenrilorMobile.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.db.DaoSession;
import com.Zenrilor.ZenrilorMobile.db.ExpenseDao;
import com.Zenrilor.ZenrilorMobile.db.ExpenseTaskDao;
import com.Zenrilor.ZenrilorMobile.db.FriendshipDao;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.StringLoader;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UriExtensionsKt;
import com.Zenrilor.ZenrilorMobile.model.CurrencyModel;
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager;
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.Query;

/**
 * Instances come either from the static factories below or from the DAO through the eight-argument
 * constructor; in the second case params and oldParams stay null until first access unpacks data.
 */
public class ExpenseTask {
    // every settable parameter and its type; parameters not listed here are rejected
    static HashMap<String, Class<?>> typeLookup;
    /**
     * Task names. The name picks which checks validationErrorString runs;
     * setParameterIfNotDuplicate compares against the expense only for UPDATE; ADD changes how old
     * shares are captured and whether settle_all is sent.
     */
    public static String ADD = "add_expense";
    public static String DELETE = "delete_expense";
    public static String UNDELETE = "undelete_expense";
    public static String UPDATE = "update_expense";
    public static String IMAGE = "image";
    public static String DELETE_IMAGE = "delete_image";
    /**
     * Status values: freshTask sets READY and handleError sets ERROR.
     */
    public static String READY = "ready";
    public static String ERROR = "error";
    /**
     * Nullable millisecond value kept apart from createdAt. It is not a constructor argument and
     * is not packed into data.
     */
    private Long taskCreatedAt = null;

    static {
        typeLookup = new HashMap<String, Class<?>>();
        // getMethod matches parameter types exactly, so each Expense setter must take the boxed
        // type given here, for example Boolean rather than boolean. Otherwise the key is skipped
        // with an error message.
        typeLookup.put("payment", Boolean.class);
        typeLookup.put("cost", Double.class);
        typeLookup.put("currency_code", String.class);
        typeLookup.put("date", Date.class);
        typeLookup.put("category_id", Long.class);
        typeLookup.put("group_id", Long.class);
        typeLookup.put("description", String.class);
        typeLookup.put("notes", String.class);
        typeLookup.put("creation_method", String.class);
        typeLookup.put("transaction_id", String.class);
        typeLookup.put("transaction_method", String.class);
        typeLookup.put("deleted_at", Date.class);
        typeLookup.put("repeat_interval", String.class);
        typeLookup.put("email_reminder_in_advance", Long.class);
        typeLookup.put("guid", String.class);
        typeLookup.put("imported_transaction_id", String.class);
    }


    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ExpenseTaskDao myDao;


    /**
     * The expenseId the cached expense was loaded or set for; getExpense reloads whenever it
     * differs from expenseId.
     */
    private transient Long expense__resolvedKey;


    /**
     * Staged new values, keyed by typeLookup names plus "receipt" and "users". Null until
     * ensureParams fills it.
     */
    Map<String, Object> params = null;
    /**
     * Values the expense held before this task was applied, with the same keys; unapplyToExpense
     * feeds them back through applyParamsToExpense.
     */
    Map<String, Object> oldParams = null;
    private Long id;

    /**
     * Stays null for an ADD task until update() has saved the new expense and written its id back.
     */
    private Long expenseId;

    private Long jobId;

    private Date createdAt;
    private String name;

    /**
     * READY or ERROR in the code shown here.
     */
    private String status;
    /**
     * When set, validationErrorString returns it unchanged and skips every other check.
     */
    private String errorString;

    // serialized params and old params
    private byte[] data;

    private Expense expense;

    /**
     * No expense is attached, so expenseId stays null and update() builds a new Expense. Because
     * the name is ADD, every setter stages its value unconditionally.
     */
    public static ExpenseTask addExpenseTask() {
        ExpenseTask task = freshTask();
        task.setName(ADD);
        return task;
    }

    /**
     * Because the name is UPDATE, each setter later stages a value only when it differs from the
     * attached expense's current value.
     */
    public static ExpenseTask updateExpenseTask(Expense expense) {
        ExpenseTask task = freshTask();
        task.setExpense(expense);
        task.setName(UPDATE);
        return task;
    }

    public static ExpenseTask undeleteExpenseTask(Expense expense) {
        ExpenseTask task = freshTask();
        task.setExpense(expense);
        task.setName(UNDELETE);
        // clear the deleted_at
        task.getParams().put("deleted_at", null);
        return task;
    }

    public static ExpenseTask deleteExpenseTask(Expense expense) {
        ExpenseTask task = freshTask();
        task.setExpense(expense);
        task.setName(DELETE);
        // set the deleted_at
        task.getParams().put("deleted_at", new Date());
        return task;
    }

    /**
     * The receipt is copied into app-private storage first, and only the resulting absolute path
     * is staged. Any IOException from the copy propagates, and no task is returned.
     * forRevenueExpense is passed to the image decoder and selects the JPEG quality.
     */
    public static ExpenseTask updateExpenseUriTask(Expense expense, Uri imageUri, boolean forRevenueExpense, Context context) throws IOException {
        ExpenseTask task = freshTask();
        task.setExpense(expense);
        task.setName(IMAGE);

        // Copy the receipt to local storage, PDFs as they are and images re-encoded as JPEG
        String filePath;
        String mimeType = UriExtensionsKt.getDataMimeType(imageUri, context.getContentResolver());

        // Only an exact "application/pdf" match takes the PDF path. Every other type, including a
        // null result, is treated as an image.
        if ("application/pdf".equals(mimeType)) {
            filePath = savePDFLocallyForUpdate(imageUri, context);
        } else {
            filePath = saveReceiptLocallyForUpdate(imageUri, forRevenueExpense, context);
        }

        // "receipt" is outside typeLookup, so it is put directly rather than through
        // setParameterIfNotDuplicate.
        task.getParams().put("receipt",  filePath);
        return task;
    }

    public static ExpenseTask deleteExpenseImageTask(Expense expense) {
        ExpenseTask task = freshTask();
        task.setExpense(expense);
        task.setName(DELETE_IMAGE);
        // set params for this
        task.getParams().put("receipt", null);
        return task;
    }

    /**
     * A random UUID file name keeps each copy from overwriting earlier receipts. The output file
     * is opened first, so if opening the source throws, that output stream is closed before
     * rethrowing. After that, copyStreamAndClose receives both streams.
     */
    private static String savePDFLocallyForUpdate(Uri imageUri, Context context) throws IOException {
        String imagePath = UUID.randomUUID().toString() + ".pdf";
        FileOutputStream outputStream = context.openFileOutput(imagePath, Context.MODE_PRIVATE);

        InputStream inputStream;
        try {
            inputStream = context.getContentResolver().openInputStream(imageUri);
        } catch (IOException | RuntimeException e) {
            outputStream.close();
            throw e;
        }
        ZenrilorFileManager.copyStreamAndClose(inputStream, outputStream);

        // getFileStreamPath resolves the same name given to openFileOutput, yielding the absolute
        // path that is staged.
        File file = context.getFileStreamPath(imagePath);
        return file.getAbsolutePath();
    }

    /**
     * Decodes the image and re-encodes it as JPEG at quality 90 for revenue receipts or 60
     * otherwise. The sync forces the bytes to disk before the path is returned. On any failure the
     * stream is closed and the partial file is deleted before rethrowing, so no half-written
     * receipt is left under that name.
     */
    private static String saveReceiptLocallyForUpdate(Uri imageUri, boolean forRevenueExpense, Context context) throws IOException {
        String imagePath = UUID.randomUUID().toString() + ".jpeg";
        FileOutputStream outputStream = context.openFileOutput(imagePath, Context.MODE_PRIVATE);

        try {
            Bitmap originalBitmap = ImageUtils.INSTANCE.decodeReceipt(context, imageUri, forRevenueExpense);
            int quality = forRevenueExpense ? 90 : 60;
            originalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.getFD().sync();
        } catch (IOException | RuntimeException e) {
            outputStream.close();
            context.deleteFile(imagePath);
            throw e;
        }
        outputStream.close();
        File file = context.getFileStreamPath(imagePath);
        return file.getAbsolutePath();
    }

    /**
     * Shares are keyed by user_id: an existing entry for the same user is removed and the new map
     * is appended, not merged. For example, [{user_id 1, paid_share 10.0}] plus {user_id 1,
     * owed_share 10.0} becomes [{user_id 1, owed_share 10.0}]. A map without user_id never matches
     * and is simply appended. Staging is unconditional even on UPDATE tasks; the comparison with
     * current shares happens when the task is applied.
     */
    public void addShare(HashMap<String, Object> shareParams) {
        if (!getParams().containsKey("users")) {
            getParams().put("users", new ArrayList<>());
        }
        // The list is created as an ArrayList here, and deserialization keeps that type, so the
        // cast holds for lists built by this class.
        ArrayList<Object> userParamList = (ArrayList<Object>)getParams().get("users");

        HashMap<String, Object> duplicate = null;
        for (Object object : userParamList) {
            HashMap<String, Object> existingParams = (HashMap<String, Object>)object;
            Object userIdObject = existingParams.get("user_id");
            if (userIdObject != null && userIdObject.equals(shareParams.get("user_id"))) {
                duplicate = existingParams;
                break;
            }
        }
        if (duplicate != null) {
            userParamList.remove(duplicate);
        }
        userParamList.add(shareParams);
    }

    /**
     * Each setter from here on routes through setParameterIfNotDuplicate. On UPDATE tasks, a value
     * equal to the expense's current one is therefore not staged.
     */
    public void setCategoryId(Long id) {
        setParameterIfNotDuplicate("category_id", id);
    }


    public void setCreationMethod(String creationMethod) {
        setParameterIfNotDuplicate("creation_method", creationMethod);
    }


    public void setCurrencyCode(String currencyCode) {
        setParameterIfNotDuplicate("currency_code", currencyCode);
    }


    public void setCost(Double cost) {
        setParameterIfNotDuplicate("cost", cost);
    }


    public void setDate(Date date) {
        setParameterIfNotDuplicate("date", date);
    }


    public void setDescription(String description) {
        setParameterIfNotDuplicate("description", description);
    }


    public void setGroupId(Long groupId) {
        setParameterIfNotDuplicate("group_id", groupId);
    }


    public void setNotes(String notes) {
        setParameterIfNotDuplicate("notes", notes);
    }


    /**
     * The primitive is autoboxed to Boolean, matching the type registered for "payment".
     */
    public void setPayment(boolean payment) {
        setParameterIfNotDuplicate("payment", payment);
    }


    public void setTransactionMethod(String transactionMethod) {
        setParameterIfNotDuplicate("transaction_method", transactionMethod);
    }

    /**
     * Dropping the staged users list makes applying the task leave the expense's shares untouched.
     * oldParams is not cleared.
     */
    public void clearShares() {
        getParams().remove("users");
    }

    public void setTransactionId(String transactionId) {
        setParameterIfNotDuplicate("transaction_id", transactionId);
    }

    /**
     * Both null and the literal text "null" are staged as "never"; for example,
     * setRepeatInterval("null") stages "never".
     */
    public void setRepeatInterval(String repeatInterval) {
        if (repeatInterval == null || "null".equals(repeatInterval)) {
            setParameterIfNotDuplicate("repeat_interval", "never");
        } else {
            setParameterIfNotDuplicate("repeat_interval", repeatInterval);
        }
    }

    public void setEmailReminderInAdvance(Long emailReminderInAdvance) {
        setParameterIfNotDuplicate("email_reminder_in_advance", emailReminderInAdvance);
    }

    public void setGuid(String guid) {
        setParameterIfNotDuplicate("guid", guid);
    }

    public void setImportedTransactionId(String importedTransactionId){
        setParameterIfNotDuplicate("imported_transaction_id", importedTransactionId);
    }

    // The staged values read back, so that Kotlin callers can use the setters above as properties.
    public Long getCategoryId() { return (Long) getParams().get("category_id"); }
    public String getCreationMethod() { return (String) getParams().get("creation_method"); }
    public String getCurrencyCode() { return (String) getParams().get("currency_code"); }
    public Double getCost() { return (Double) getParams().get("cost"); }
    public Date getDate() { return (Date) getParams().get("date"); }
    public String getDescription() { return (String) getParams().get("description"); }
    public Long getGroupId() { return (Long) getParams().get("group_id"); }
    public String getNotes() { return (String) getParams().get("notes"); }
    public String getTransactionMethod() { return (String) getParams().get("transaction_method"); }
    public String getRepeatInterval() { return (String) getParams().get("repeat_interval"); }
    public String getGuid() { return (String) getParams().get("guid"); }
    public String getImportedTransactionId() { return (String) getParams().get("imported_transaction_id"); }
    /**
     * Unlike the other getters, an absent or null payment reads as false rather than null.
     */
    public boolean isPayment() { return Boolean.TRUE.equals(getParams().get("payment")); }

    public void configureSimpleSharesForCost(Person paidPerson, Person owedPerson, Double cost) {
        // Delegates with the people's local ids, the same ids used as user_id in share maps.
        configureSimpleSharesForCost(paidPerson.getId(), owedPerson.getId(), cost);
    }

    /**
     * Sets the cost, then stages one share where the first person paid the whole cost and one
     * where the second owes all of it. For a cost of 25.0 with payer 3 and ower 7, this gives
     * {paid_share 25.0, user_id 3} and {owed_share 25.0, user_id 7}, so paid and owed totals both
     * equal the cost.
     */
    public void configureSimpleSharesForCost(Long paidPersonId, Long owedPersonId, Double cost) {
        setCost(cost);

        HashMap<String, Object> paidPersonParameters = new HashMap<String, Object>();
        paidPersonParameters.put("paid_share", cost);
        paidPersonParameters.put("user_id", paidPersonId);

        HashMap<String, Object> oweAmountParameters = new HashMap<String, Object>();
        oweAmountParameters.put("owed_share", cost);
        oweAmountParameters.put("user_id", owedPersonId);

        addShare(paidPersonParameters);
        addShare(oweAmountParameters);
    }

    // ======================================================
    // ====================== Helpers =======================
    // ======================================================

    private static ExpenseTask freshTask() {
        // The creation time is the current moment and the status is READY; params stay null until
        // first use.
        ExpenseTask task = new ExpenseTask();
        task.setCreatedAt(new Date());
        task.setStatus(READY);
        return task;
    }

    // this will apply the new parameters and return the old parameters
    private Map<String, Object> applyParamsToExpense(Map<String, Object> params, Expense expense, DaoSession daoSession) {
        // Old values are written into the task's own oldParams map, and that same map is returned.
        // When the old params themselves are being applied, a separate map collects them instead.
        boolean applyingOldParams = params == getOldParams();
        // The == identity test is what distinguishes unapplyToExpense, which passes the task's own
        // oldParams map, from applyToExpense.
        Map<String, Object> oldParams = applyingOldParams ? new HashMap<String, Object>() : getOldParams();

        // Only keys registered in typeLookup are applied from this loop. HashMap iteration gives
        // no order among the setter calls.
        for (String key : ExpenseTask.typeLookup.keySet()) {
            Class type = ExpenseTask.typeLookup.get(key);
            // A key present with a null value still goes through, which is how undelete clears
            // deleted_at.
            if (!params.containsKey(key)) {
                continue;
            }

            Object parameter = params.get(key);

            try {
                // For example, "email_reminder_in_advance" becomes getEmailReminderInAdvance.
                Method getMethod = expense.getClass().getMethod(capCasePrefixMethodName("get", key));
                Object currentValue = getMethod.invoke(expense);
                // Only a non-null current value that differs is recorded. For example, replacing
                // cost 12.0 with 15.0 records cost 12.0.
                if (currentValue != null && !currentValue.equals(parameter)) {
                    oldParams.put(key, currentValue);
                }

                // The setter is looked up with the exact class from typeLookup.
                Method method = expense.getClass().getMethod(capCasePrefixMethodName("set", key), type);
                method.invoke(expense, parameter);
            } catch (NoSuchMethodException e) {
                System.err.println("method name for '" + key + "' is incorrect.");
            } catch (IllegalAccessException e) {
                System.err.println("method for '" + key + "' is inaccessible.");
            } catch (InvocationTargetException e) {
                System.err.println("method for '" + key + "' is not in object.");
            }
        }

        // the receipt parameter cannot be naively applied
        // as it takes some hacking due to the two forms of the field.
        if (params.containsKey("receipt")) {
            // only apply the change if it doesn't match what is currently set
            String current = expense.getOriginalReceiptPath();
            // Both the original path and the display path receive the same new value.
            String newReceipt = (String)params.get("receipt");

            // Treats null on either side as a value. Current null and new "/a.jpeg" applies the
            // change, while null on both sides changes nothing.
            if ((current != null && !current.equals(newReceipt)) ||
                    (current == null && newReceipt != null)) {

                // The previous path is recorded even when it is null, so unapplying a newly added
                // receipt clears it again.
                oldParams.put("receipt", current);
                expense.setOriginalReceiptPath(newReceipt);
                expense.setReceiptPath(newReceipt);
            }
        }

        if (params.containsKey("users")) {

            // The removeIf below edits this staged list in place, so entries without a user_id
            // also disappear from the task's params.
            ArrayList<HashMap<String, Object>> userParameters = (ArrayList<HashMap<String, Object>>)params.get("users");
            ArrayList<HashMap<String, Object>> oldUserParameters = null;

            // safe-guard against users without user_id.
            userParameters.removeIf((user) -> user.get("user_id") == null);

            // When applying new values and old users were already captured, for example by an
            // earlier application, that snapshot is reused instead of reading the current shares
            // again.
            if (!applyingOldParams && getOldParams().containsKey("users")) {
                oldUserParameters = (ArrayList<HashMap<String, Object>>)getOldParams().get("users");
            } else {
                // build oldUserParameters from the existing ones.
                oldUserParameters = new ArrayList<HashMap<String, Object>>();

                // An ADD task starts from an empty list, because the new expense has no shares to
                // capture.
                if (!ExpenseTask.ADD.equals(getName())) {
                    List<Share> oldShares = expense.getShares();
                    if (oldShares != null) {
                        for (Share share : oldShares) {
                            HashMap<String, Object> userParams = new HashMap<String, Object>();
                            userParams.put("user_id", share.getPerson().getId());
                            // Zero amounts are left out so the maps have the same shape as those
                            // built by addShare. For example, a share that paid 10.0 and owes 0.0
                            // becomes {user_id, paid_share 10.0}, which lets the containsAll
                            // comparison below match equal share sets.
                            if (share.getOwedShareValue() != 0.0) {
                                userParams.put("owed_share", share.getOwedShareValue());
                            }

                            if (share.getPaidShareValue() != 0.0) {
                                userParams.put("paid_share", share.getPaidShareValue());
                            }

                            oldUserParameters.add(userParams);
                        }
                    }
                }
            }

            // unchanged when each list contains the other
            if (oldUserParameters.containsAll(userParameters) &&
                    userParameters.containsAll(oldUserParameters)) {
                // no change in users, so skip setting
                // if the user parameters match.
                params.remove("users");
            } else {
                // store the old user parameters
                oldParams.put("users", oldUserParameters);

                // transform parameters to share objects
                ArrayList<Share> shares = new ArrayList<Share>();
                // HashMap equality makes that comparison order-insensitive but requires exactly
                // equal Double values. Each staged map becomes a Share for the person with that
                // local id. Missing amounts keep the Share defaults, and the net balance is paid
                // minus owed; for example, paid 30.0 and owed 10.0 gives 20.0.
                for (HashMap<String, Object> userParams : userParameters) {
                    Person belongsToPerson = daoSession.getPersonDao().load((Long)userParams.get("user_id"));

                    Share share = new Share();
                    share.setDatabasePerson(belongsToPerson);

                    if (userParams.containsKey("owed_share")) {
                        share.setOwedShare((Double)userParams.get("owed_share"));
                    }
                    if (userParams.containsKey("paid_share")) {
                        share.setPaidShare((Double)userParams.get("paid_share"));
                    }
                    share.setNetBalance(share.getPaidShareValue() - share.getOwedShareValue());
                    shares.add(share);
                }

                // The whole share list is replaced, never merged.
                expense.setShares(shares);
            }

        }
        // When new params are applied, this is the same map object as the task's oldParams field.
        return oldParams;
    }

    public void applyToExpense(Expense expense, DaoSession daoSession) {
        // The assignment puts back the same map object the helper wrote into, so old values
        // accumulate across repeated applications.
        oldParams = applyParamsToExpense(getParams(), expense, daoSession);
    }

    public void unapplyToExpense(Expense expense, DaoSession daoSession) {
        // The returned map is discarded, so the task keeps its oldParams and can be unapplied
        // again.
        applyParamsToExpense(getOldParams(), expense, daoSession);
    }

    // whether the task touches the shares or the deleted state of the expense
    public boolean changesBalances(DataManager dataManager) {
        // The DataManager argument is not read. Any users or deleted_at key counts as a change
        // even if the value is the same; for example, an UPDATE that only stages a description
        // returns false.
        Map<String, Object> oldExpenseParams = getOldParams();
        Map<String, Object> newExpenseParams = getParams();

        // if either contains any of these.
        // it is possible that they haven't changed
        // and it might be worth optimizing that away (by comparing values)
        return newExpenseParams.containsKey("users") ||
                newExpenseParams.containsKey("deleted_at") ||
                oldExpenseParams.containsKey("users") ||
                oldExpenseParams.containsKey("deleted_at");
    }

    /**
     * Throws for keys outside typeLookup. Non-UPDATE tasks store any value, including null. UPDATE
     * tasks store a value only if the key is already staged or the value differs from the
     * expense's current one.
     */
    private void setParameterIfNotDuplicate(String key, Object value) {
        if (!typeLookup.containsKey(key)) {
            throw new RuntimeException("Invalid parameter for ExpenseTask: " + key);
        }

        ensureParams();

        if (!UPDATE.equals(this.name)) {
            getParams().put(key, value);
            return;
        }

        // For a task built through setExpense, the cached key matches, so no DAO access is needed
        // here.
        Expense expense = getExpense();
        // a value already staged for this key is simply replaced
        if (getParams().containsKey(key)) {
            getParams().put(key, value);
            return;
        }

        try {
            Method getMethod = expense.getClass().getMethod(capCasePrefixMethodName("get", key));
            Object currentValue = getMethod.invoke(expense);
            // Current "Lunch" and new "Lunch" stages nothing; new null stages null through this
            // first branch; current null and new null stages nothing.
            if (currentValue != null && !currentValue.equals(value)) {
                getParams().put(key, value);
            } else if (value != null && currentValue == null) {
                getParams().put(key, value);
            }
        } catch (NoSuchMethodException e) {
            System.err.println("method name for '" + key + "' is incorrect.");
        } catch (IllegalAccessException e) {
            System.err.println("method for '" + key + "' is inaccessible.");
        } catch (InvocationTargetException e) {
            System.err.println("method for '" + key + "' is not in object.");
        }
    }

    // param parsing needs to be lazy, they are forced any time a method is used
    // this lets us store diffs
    private void ensureParams() {
        // Parsing happens once; after both maps exist, later changes to data are not picked up.
        if (params != null && oldParams != null) {
            return;
        }

        // Index 0 holds params and index 1 holds oldParams, the same order update() writes.
        if (data != null) {
            try {
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
                ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                ArrayList<Map<String, Object>> savedObjects = (ArrayList<Map<String, Object>>)objectInputStream.readObject();
                params = savedObjects.get(0);
                oldParams = savedObjects.get(1);
            } catch (ClassNotFoundException | IOException e) {
                e.printStackTrace();
              }
            return;
        }

        // A task with no stored data starts with two empty maps.
        params = new HashMap<String, Object>();
        oldParams = new HashMap<String, Object>();
    }

    /**
     * ("set", "currency_code") yields "setCurrencyCode". Empty segments from doubled underscores
     * add nothing.
     */
    private String capCasePrefixMethodName(String prefix, String underscoredKey) {
        String[] subKeys = underscoredKey.split("_");
        StringBuilder buffer = new StringBuilder();
        buffer.append(prefix);
        for (String sub : subKeys) {
            if (sub.length() > 0) {
                buffer.append(Character.toUpperCase(sub.charAt(0)));
                buffer.append(sub.subSequence(1, sub.length()));
            }
        }
        return buffer.toString();
    }

    private Map<String, Object> getOldParams() {
        ensureParams();
        return oldParams;
    }

    private Map<String, Object> getParams() {
        ensureParams();
        return params;
    }

    // return the marshalled version, basically swaps the user_id with the personId.
    public Map<String, Object> getServerParams(DataManager dataManager) {
        // A shallow copy: top-level keys can be replaced without touching params, so the users
        // list is rebuilt rather than edited.
        HashMap<String, Object> serverParams = new HashMap<String, Object>(getParams());
        if (serverParams.containsKey("users")) {
            ArrayList<HashMap<String, Object>> serverUserParams = new ArrayList<HashMap<String, Object>>();
            ArrayList<HashMap<String, Object>> userParams = (ArrayList<HashMap<String, Object>>) getParams().get("users");
            for (HashMap<String, Object> userParam : userParams) {
              // Each user map is copied before user_id is removed, leaving the staged map intact.
              HashMap<String, Object> serverUserParam = new HashMap<String, Object>(userParam);
              serverUserParam.remove("user_id");
              Long localId = (Long) userParam.get("user_id");
              // The person is looked up by local id, and the friendship by that person's server
              // id.
              Person person = dataManager.getPersonForLocalId(localId);
              Friendship friendship = dataManager.getFriendshipForPersonServerId(person.getPersonId());
              // The current user or an existing friend is sent by server id. Anyone else is sent
              // by first name, last name and email with no user_id.
              if (Objects.equals(dataManager.getCurrentUser().getId(), localId) || friendship != null) {
                // for yourself or an existing friend
                // we pass the serverId instead
                serverUserParam.put("user_id", person.getPersonId());
              } else {
                // otherwise add first/last name and email but not user_id
                serverUserParam.put("first_name", person.getFirstName());
                serverUserParam.put("last_name", person.getLastName());
                serverUserParam.put("email",  person.getEmail());
              }
              serverUserParams.add(serverUserParam);
            }

            // replace the users in serverParams with serverUserParams
            serverParams.put("users", serverUserParams);
        }

        if (serverParams.containsKey("notes")) {
            // The notes value is sent under the name "details".
            serverParams.put("details", serverParams.get("notes"));
            serverParams.remove("notes");
        }

        if (serverParams.containsKey("payment")) {
            // settle_all is added only when a new task records a payment; payment updates do not
            // send it.
            if ((boolean)serverParams.get("payment") && ExpenseTask.ADD.equals(getName())) {
                serverParams.put("settle_all", true);
            }
        }

        return serverParams;
    }

    public String getLoggableDescription() {
        // getExpense may query the DAO, so this can throw on a detached task without a cached
        // expense.
        Expense e = getExpense();
        if (e != null) {
            return getName() + " task created at " + getCreatedAt() + " with cost " + e.getCost();
        }

        return getName() + " task, no related expense";
    }

    // marks the task and its expense as failed
    public void handleError(String errorString) {
        setStatus(ERROR);
        setErrorString(errorString);
        // Saves through daoSession directly, so the task must already be attached. The expense is
        // then flagged and saved too.
        daoSession.update(this);
        Expense expense = getExpense();
        if (expense != null) {
            expense.setErrorBit(true);
            expense.update(daoSession);
        }
    }


    public void update() {
        // Throws DaoException when no DAO session has been set.
        __throwIfDetached();
        myDao.update(this);
    }


    /**
     * The function will check this expense task and make sure that it is valid
     */
    public boolean isValid(@NonNull Context context, @NonNull Long currentUserId) {
        String validationErrorString = validationErrorString(context, currentUserId);
        return validationErrorString == null;
    }

    public String validationErrorString(@NonNull Context context, @NonNull Long currentUserId) {
        // Wraps the context in a StringLoader and delegates to the overload that holds the checks.
        return validationErrorString(StringLoader.Companion.fromContext(context), currentUserId);
    }

    /**
     * The function will check this expense task and make sure that it is valid
     */
    public boolean isValid(@NonNull StringLoader stringLoader, @NonNull Long currentUserId) {
        String validationErrorString = validationErrorString(stringLoader, currentUserId);
        return validationErrorString == null;
    }

    /**
     * Returns the validation errors of this task joined into one string, or null if it is valid
     */
    public String validationErrorString(@NonNull StringLoader stringLoader, @NonNull Long currentUserId) {
        // if it is immediately an errorString. then return it.
        String errorString = getErrorString();
        // A stored error short-circuits the checks, so a failed task stays invalid.
        if (errorString != null) {
            return errorString;
        }

        ensureParams();

        List<String> validationErrors = new ArrayList<>();

        if (ADD.equals(getName()) || UPDATE.equals(getName())) {
            // A staged cost must be positive. An UPDATE without a staged cost keeps the expense's
            // cost and passes.
            if (params.containsKey("cost")) {
                Double cost = (Double)params.get("cost");
                if (cost == null || cost <= 0) {
                    validationErrors.add(stringLoader.getString(R.string.missing_bill_cost_error_message));
                }
            } else if (ADD.equals(getName())) {
                // For add expense tasks we need a cost
                validationErrors.add(stringLoader.getString(R.string.missing_bill_cost_error_message));
            }

            boolean isPayment = false;

            // The staged payment flag wins; an UPDATE falls back to the expense's flag, and an ADD
            // without one is treated as not a payment.
            if (params.containsKey("payment")) {
                isPayment = (boolean)params.get("payment");
            } else if (UPDATE.equals(getName())) {
                isPayment = getExpense().getPayment();
            }

            // Non-payments need a non-empty description; an UPDATE that stages none keeps the
            // existing one.
            if (!isPayment) {
                if (params.containsKey("description")) {
                    String description = (String)params.get("description");
                    if (description == null || description.length() == 0) {
                        validationErrors.add(stringLoader.getString(R.string.missing_bill_description_error_message));
                    }
                } else if (ADD.equals(getName())) {
                    // For add expense tasks we need a description
                    validationErrors.add(stringLoader.getString(R.string.missing_bill_description_error_message));
                }
            } else if (UPDATE.equals(getName()) && "zenrilor_p2p".equals(getExpense().getTransactionMethod())) {
                // On a zenrilor_p2p payment, a staged cost or currency that differs from the
                // expense's is rejected.
                boolean hasCostParameter = params.containsKey("cost");
                boolean hasCostChanged = hasCostParameter && !Objects.equals(params.get("cost"), expense.getCost());
                boolean hasCurrencyParameter = params.containsKey("currency_code");
                boolean hasCurrencyChanged = hasCurrencyParameter && !Objects.equals(params.get("currency_code"), expense.getCurrencyCode());


                if (hasCostChanged || hasCurrencyChanged) {
                    validationErrors.add(stringLoader.getString(R.string.p2p_edit_amount_error));
                }
            }

            // Filled from the staged users and reused by the group-membership check below.
            ArrayList<Long> idsOfPeopleInvolved = new ArrayList<>();
            List<Long> idsOfPayers = new ArrayList<>();

            if (params.containsKey("users")) {
                double totalOwed = 0;
                double totalPaid = 0;
                boolean currentUserIsInvolved = false;
                ArrayList<HashMap<String, Object>> userParams = (ArrayList<HashMap<String, Object>>) params.get("users");
                for (HashMap<String, Object> userParam : userParams) {
                    Long userId = (Long) userParam.get("user_id");
                    // Each repeat of a user id adds another copy of the message.
                    if (idsOfPeopleInvolved.contains(userId)) {
                        validationErrors.add(stringLoader.getString(R.string.one_person_paying_multiple_shares_error_message));
                    } else {
                        idsOfPeopleInvolved.add(userId);
                    }
                    // Stays true unless this user has a positive owed or paid share.
                    boolean isPurePayer = true;
                    if (userParam.containsKey("owed_share")) {
                        Object untypedOwedShare = userParam.get("owed_share");
                        if (untypedOwedShare != null) {
                            Double owedShare = (Double) untypedOwedShare;
                            if (owedShare > 0) {
                                isPurePayer = false;
                                totalOwed += owedShare;
                            }
                        }
                    }

                    if (userParam.containsKey("paid_share")) {
                        Object untypedPaidShare = userParam.get("paid_share");
                        if (untypedPaidShare != null) {
                            Double paidShare = (Double) untypedPaidShare;
                            if (paidShare > 0) {
                                isPurePayer = false;
                                idsOfPayers.add(userId);
                                totalPaid += paidShare;
                            }
                        }
                    }
                    // The current user counts as involved only with a positive share of either
                    // kind. Listed with zeros, they are not involved.
                    if (currentUserId.equals(userId)) {
                        currentUserIsInvolved = !isPurePayer;
                    }
                }
                if (!currentUserIsInvolved) {
                    String notInvolvedError = stringLoader.getString(R.string.current_user_not_involved_in_expense_error_message);
                    if (ExpenseTask.ADD.equals(getName())) {
                        // A new expense without the current user is allowed only when a non-null
                        // group is staged.
                        if (!params.containsKey("group_id") || params.get("group_id") == null) {
                            validationErrors.add(notInvolvedError);
                        }
                    } else {
                        // This fires when the update explicitly stages a null group_id.
                        if ((params.containsKey("group_id") && params.get("group_id") == null) &&
                          (!params.containsKey("group_id") || params.get("group_id") == null)) {
                            validationErrors.add(notInvolvedError);
                        }

                        Expense expense = getExpense();

                        // An expense outside any group also fails unless a non-null group is
                        // staged.
                        if (expense.getGroupId() == null &&
                          (!params.containsKey("group_id") || params.get("group_id") == null)
                        ) {
                            validationErrors.add(notInvolvedError);
                        }
                    }
                }
                String sharesTotalError = stringLoader.getString(R.string.expense_shares_total_error_message);
                // Check that the shares match the total
                Double expectedTotal = 0.0;
                if (params.containsKey("cost")) {
                    expectedTotal = (Double)params.get("cost");
                } else if (ExpenseTask.UPDATE.equals(getName())){
                    expectedTotal = getExpense().getCost();
                }
                if (!CurrencyModel.isEqualToZero(totalPaid - expectedTotal)) {
                    validationErrors.add(sharesTotalError);
                } else if (!CurrencyModel.isEqualToZero(totalOwed - expectedTotal)) {
                    validationErrors.add(sharesTotalError);
                }
            } else if (ADD.equals(getName())) {
                // Must have shares
                validationErrors.add(stringLoader.getString(R.string.invalid_shares_error_message));
            }

            Long groupId = (Long) params.get("group_id");

            // An UPDATE without a staged group falls back to the expense's group.
            if (groupId == null && UPDATE.equals(getName())) {
                groupId = expense.getGroupId();
            }

            // A group id of 0 is handled like no group.
            if (groupId != null && groupId != 0) {
                Group group = Injector.get().dataManager().getGroupForLocalId(groupId);
                if (group != null) {
                    List<Long> groupMembersIds = group.getMembersLocalIds();
                    // When updating an expense, user might have left Payers and Borrowers list empty.
                    if(idsOfPeopleInvolved.isEmpty() && UPDATE.equals(getName())){
                        // Falls back to the people on the expense's current shares.
                        idsOfPeopleInvolved.addAll(expense.getSharePeopleLocalIds());
                    }
                    boolean everyoneInvolvedIsInGroup = true;
                    for (Long idOfPersonInvolved : idsOfPeopleInvolved) {
                        if (!groupMembersIds.contains(idOfPersonInvolved)) {
                            everyoneInvolvedIsInGroup = false;
                            break;
                        }
                    }
                    // people outside the group are only allowed when the current user
                    // is the sole payer of a new expense that is not a payment
                    boolean isAddingForUserByThemself = idsOfPayers.size() == 1 &&
                      Objects.equals(idsOfPayers.get(0), currentUserId);


                    // The cached expense is null for an ADD task, which is what marks a new
                    // expense here.
                    boolean userIsAddingExpense = expense == null && isAddingForUserByThemself;
                    // People outside the group are rejected for payments, for updates, and for new
                    // expenses not paid solely by the current user.
                    if (!everyoneInvolvedIsInGroup && (isPayment || !userIsAddingExpense)) {
                        validationErrors.add(stringLoader.getString(R.string.involved_people_not_in_group));
                    }

                }
            }
        }

        // DELETE and UNDELETE tasks skip every add and update check above.
        if (DELETE.equals(getName())) {
            if (getExpense() == null) {
                // Deleting needs an existing, not-yet-deleted expense; undeleting below needs an
                // existing, deleted one.
                validationErrors.add(stringLoader.getString(R.string.cannot_find_expense_error_message));
            } else if (getExpense().getDeletedAt() != null) {
                validationErrors.add(stringLoader.getString(R.string.already_deleted_expense_error_message));
            }
        }

        if (UNDELETE.equals(getName())) {
            if (getExpense() == null) {
                validationErrors.add(stringLoader.getString(R.string.cannot_find_expense_error_message));
            } else if (getExpense().getDeletedAt() == null) {
                validationErrors.add(stringLoader.getString(R.string.already_restored_expense_error_message));
            }
        }

        if (!validationErrors.isEmpty()) {
            // Two messages "A" and "B" come back as "A. B"; null means the task is valid.
            return TextUtils.join(". ", validationErrors);
        }
        return null;
    }


    /**
     * Update the expense to reflect the task and save the task.
     */
    public void update(DaoSession daoSession, Long currentUserId) {
        Expense expense;
        // An ADD task gets a new Expense with a comment count of 0.
        if (expenseId == null) {
            expense = new Expense();
            expense.setCommentsCount((long)0);
        } else {
            // An existing expense that is not deleted has its current effect removed from the
            // local balance before the change. It is added back after the change, so balances
            // follow the new shares.
            expense = daoSession.getExpenseDao().load(expenseId);
            if (expense.getDeletedAt() == null) {
                expense.removeExpenseFromLocalBalance(currentUserId);
            }
        }

        // Applying comes before packing, so the captured old values are included in data.
        applyToExpense(expense, daoSession);

        // try to serialize the params and oldParams
        try {
            // Both maps are written in the order ensureParams reads them back. Every staged value
            // must be Serializable for writeObject to succeed.
            ArrayList<Map<String, Object>> saveTarget = new ArrayList<Map<String, Object>>();
            saveTarget.add(getParams());
            saveTarget.add(getOldParams());

            ByteArrayOutputStream bas = new ByteArrayOutputStream();
            ObjectOutput out = new ObjectOutputStream(bas);
            out.writeObject(saveTarget);
            data = bas.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // For a new expense, expenseId is still null at this save; the second save below links the
        // row to the expense.
        daoSession.insertOrReplace(this);
        expense.update(daoSession);


        // Create any missing friendship
        Query<Friendship> friendshipQuery =
          daoSession.getFriendshipDao().queryBuilder().where(
            FriendshipDao.Properties.PersonKey.eq(0)
          ).build();

        // The query is built once and its placeholder parameter 0 is replaced with each share's
        // person id below.
        for (Share share : expense.getShares()) {
            if (share.getPersonId().equals(currentUserId)) {
                // no friendship with yourself
                continue;
            }

            friendshipQuery.setParameter(0, share.getPersonId());
            // query the database for it
            Friendship friendship = friendshipQuery.unique();
            if (friendship == null) {
                // No friendship so we need to create it
                Friendship newFriendship = new Friendship(share.getPersonId(), new Date(), "invited", "", "");
                daoSession.getFriendshipDao().insertOrReplace(newFriendship);
            }
        }

        // A deleted expense is left out of the local balance.
        if (expense.getDeletedAt() == null) {
            expense.addExpenseToLocalBalance(currentUserId);
        }

        if (expenseId == null) {
            // expense.getId() is read after expense.update has saved the new expense.
            expenseId = expense.getId();
            daoSession.insertOrReplace(this);
        }
    }

    /** called by internal mechanisms, do not call directly. */
    public void __setDaoSession(DaoSession daoSession) {
        // myDao stays null without a session, which is what __throwIfDetached checks.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getExpenseTaskDao() : null;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Expense getExpense() {
        Long __key = this.expenseId;
        // When expenseId is null, the resolved key is null too, so every call goes to the DAO and
        // throws on a detached task.
        if (expense__resolvedKey == null || !expense__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ExpenseDao targetDao = daoSession.getExpenseDao();
            Expense expenseNew = targetDao.load(__key);
            synchronized (this) {
                expense = expenseNew;
                expense__resolvedKey = __key;
            }
        }
        return expense;
    }


    /** Sets the related expense together with its id. */
    public void setExpense(Expense expense) {
        // Recording the resolved key lets getExpense return this object without a DAO query.
        synchronized (this) {
            this.expense = expense;
            expenseId = expense == null ? null : expense.getId();
            expense__resolvedKey = expenseId;
        }
    }

    /**
     * Used when loading from the database. data is kept as raw bytes, and ensureParams unpacks it
     * only when the maps are first needed.
     */
    public ExpenseTask(Long id, Long expenseId, Long jobId, Date createdAt, String name, String status, String errorString, byte[] data) {
        this.id = id;
        this.expenseId = expenseId;
        this.jobId = jobId;
        this.createdAt = createdAt;
        this.name = name;
        this.status = status;
        this.errorString = errorString;
        this.data = data;
    }

    public ExpenseTask(Long id) {
        this.id = id;
    }


    public ExpenseTask() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getExpenseId() {
        return this.expenseId;
    }

    public void setExpenseId(Long expenseId) {
        this.expenseId = expenseId;
    }

    public Long getJobId() {
        return this.jobId;
    }

    public void setJobId(Long jobId) {
        this.jobId = jobId;
    }

    public Date getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorString() {
        return this.errorString;
    }

    public void setErrorString(String errorString) {
        this.errorString = errorString;
    }

    public byte[] getData() {
        return this.data;
    }

    /**
     * Maps that were already parsed are not reset, so a new value is ignored once params has been
     * read.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public @Nullable Long getTaskCreatedAt() {
        return taskCreatedAt;
    }

    public void setTaskCreatedAt(@Nullable Long taskCreatedAt) {
        this.taskCreatedAt = taskCreatedAt;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        // Removes only the task row; the expense is not touched.
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        // Reloads the columns through the DAO; the shown code does not reset maps that were
        // already parsed.
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // myDao is set only by __setDaoSession, so a task built by the factories is detached until
        // it is saved or loaded through the DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
