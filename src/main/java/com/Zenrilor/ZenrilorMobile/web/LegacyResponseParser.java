/*
 * Builds one shared Jackson mapper with custom deserializers for expenses, groups, people,
 * payments, imported transactions, cards and billers, and uses it to parse server responses. The
 * parent class walks the top-level fields, and readerForField tells it which typed reader to use
 * for each known key, filling a name-to-reader map on first use. Error values read as plain
 * objects can then be turned into a user-facing message by parseJsonForErrorMessage.
 */
package com.Zenrilor.ZenrilorMobile.web;

import androidx.annotation.Nullable;

import com.Zenrilor.ZenrilorMobile.data.Category;
import com.Zenrilor.ZenrilorMobile.data.Currency;
import com.Zenrilor.ZenrilorMobile.data.Expense;
import com.Zenrilor.ZenrilorMobile.data.ExpenseComment;
import com.Zenrilor.ZenrilorMobile.data.Friendship;
import com.Zenrilor.ZenrilorMobile.data.FundingSource;
import com.Zenrilor.ZenrilorMobile.data.FundsFlow;
import com.Zenrilor.ZenrilorMobile.data.Group;
import com.Zenrilor.ZenrilorMobile.data.GroupInviteData;
import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource;
import com.Zenrilor.ZenrilorMobile.data.InviteData;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.Zenrilor.ZenrilorMobile.data.Share;
import com.Zenrilor.ZenrilorMobile.data.BankAccount;
import com.Zenrilor.ZenrilorMobile.data.BillerAccount;
import com.Zenrilor.ZenrilorMobile.data.BillerAccountsWrapper;
import com.Zenrilor.ZenrilorMobile.data.BillersMainDataWrapper;
import com.Zenrilor.ZenrilorMobile.data.Card;
import com.Zenrilor.ZenrilorMobile.data.CardTransaction;
import com.Zenrilor.ZenrilorMobile.data.UserBillerData;
import com.Zenrilor.ZenrilorMobile.data.WalletCard;
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount;
import com.Zenrilor.ZenrilorMobile.features.cards.data.WalletCardAccountRelationshipData;
import com.Zenrilor.ZenrilorMobile.features.expense.ExpenseBundleDetails;
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionInclusions;
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceData;
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsRelatedResource;
import com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.SpeedOption;
import com.Zenrilor.ZenrilorMobile.features.payment.FundingSourceOption;
import com.Zenrilor.ZenrilorMobile.features.payment.PrePayment;
import com.Zenrilor.ZenrilorMobile.network.NotificationApi;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LegacyResponseParser extends JsonResponseParser {
    /**
     * Public and built once at class load, so the same registered deserializers serve
     * createParser, every field reader and other classes that use this mapper.
     */
    public final static ObjectMapper mapper;
    /**
     * Filled lazily by readerForField and guarded by a lock on itself. It is static, so all parser
     * instances share it.
     */
    private final static Map<String, ObjectReader> defaultMapping = new HashMap<>();

    static {
        SimpleModule module = new SimpleModule();
        // Each registration makes the mapper use that custom deserializer wherever the type is
        // requested, including inside lists and nested fields.
        module.addDeserializer(ExpenseComment.class, new CommentDeserializer());
        module.addDeserializer(Person.class, new PersonDeserializer());
        module.addDeserializer(Share.class, new ShareDeserializer());
        module.addDeserializer(Expense.class, new ExpenseDeserializer());
        module.addDeserializer(Group.class, new GroupDeserializer());
        module.addDeserializer(Friendship.class, new FriendDeserializer());
        module.addDeserializer(PrePayment.class, new PrePaymentDeserializer());
        module.addDeserializer(FundingSource.class, new FundingSourceDeserializer());
        module.addDeserializer(GroupInviteData.class, new GroupInviteDataDeserializer());

        module.addDeserializer(FundsFlow.class, new FundsFlowDeserializer());
        module.addDeserializer(FundingSourceOption.class, new PrePaymentFundingSourceDeserializer());
        module.addDeserializer(SpeedOption.class, new SpeedOptionDeserializer());

        module.addDeserializer(ImportedTransactionsRelatedResource.class, new RelatedResourceDeserializer());
        module.addDeserializer(ImportedTransactionSourceData.class, new ImportedTransactionSourceDataDeserializer());
        module.addDeserializer(ImportedTransactionSource.class, new ImportedTransactionSourceDeserializer());
        module.addDeserializer(ImportedTransactionInclusions.class, new ImportedTransactionInclusionsDeserializer());

        module.addDeserializer(WalletCardAccount.class, new WalletCardAccountDeserializer());
        module.addDeserializer(WalletCard.class, new WalletCardDeserializer());
        module.addDeserializer(Card.class, new CardDeserializer());
        module.addDeserializer(CardTransaction.class, new CardTransactionDeserializer());
        module.addDeserializer(BillersMainDataWrapper.class, new BillersMainDataWrapperDeserializer());
        module.addDeserializer(BillerAccountsWrapper.class, new BillerAccountsWrapperDeserializer());
        module.addDeserializer(BillerAccount.class, new BillerAccountDeserializer());
        module.addDeserializer(BankAccount.class, new BankAccountDeserializer());
        module.addDeserializer(UserBillerData.class, new UserBillerDataDeserializer());
        module.addDeserializer(WalletCardAccountRelationshipData.class,
                new WalletCardAccountRelationshipDataDeserializer());
        module.addDeserializer(ExpenseBundleDetails.class, new ExpenseBundleDetailsDeserializer());


        // The finished module is passed to Utils.serverObjectMapper, and the mapper it returns is
        // used for all parsing in this class.
        mapper = Utils.serverObjectMapper(module);
    }

    /*
     * This method is used to convert an error message JSON object to a string.
     * The error message JSON object contains a map with a string key and error values that can be either
     * a string or a list of strings. This method converts these into a string to show an error message to the user.
     */
    @SuppressWarnings("unchecked")
    public static String parseJsonForErrorMessage(@Nullable Object errObj) {
        // The builder collects one line per message, each ending in a newline; if it is still
        // empty at the end, there is no usable message.
        StringBuilder errMsg = new StringBuilder();

        if (errObj == null) {
            return null;
        }
        // A plain string becomes the whole message, with no newline added.
        if (errObj instanceof String) {
            errMsg.append(errObj);
        } else if (errObj instanceof Map) {
            // Each key's value is handled only if it is a string or a list; any other value type
            // adds nothing.
            Map<String, Object> errObjMap = (Map<String, Object>) errObj;

            for (String key : errObjMap.keySet()) {
                Object errObjVal = errObjMap.get(key);

                if (errObjVal instanceof String) {
                    // A base key carries general messages and gets no prefix; any other key is
                    // capitalised and prepended. Example: {email: "is taken"} gives "Email is
                    // taken" plus a newline. The length check keeps substring from failing on an
                    // empty key.
                    if (!key.equalsIgnoreCase("base") && key.length() > 0) {
                        errMsg.append(key.substring(0, 1).toUpperCase())
                                .append(key.substring(1))
                                .append(" ");
                    }
                    errMsg.append(errObjVal);
                    errMsg.append("\n");
                } else if (errObjVal instanceof List) {
                    List<String> errObjValList = (List<String>) errObjVal;
                    // Example: {base: ["Try again"], name: ["is blank", "is too long"]} gives Try
                    // again, Name is blank and Name is too long, one per line, in the map's key
                    // order.
                    if (key.equalsIgnoreCase("base")) {
                        for (String errVal : errObjValList) {
                            errMsg.append(errVal);
                            errMsg.append("\n");
                        }
                    } else { // display each value on a new line as "Key value"
                        for (String errVal : errObjValList) {
                            if (key.length() > 0) {
                                errMsg.append(key.substring(0, 1).toUpperCase())
                                        .append(key.substring(1))
                                        .append(" ");
                            }
                            errMsg.append(errVal);
                            errMsg.append("\n");
                        }
                    }
                }
            }
        } else if (errObj instanceof List) {
            // In a top-level list only string entries are kept, and other elements are ignored.
            List<Object> errObjList = (List<Object>) errObj;

            for (Object errVal : errObjList) {
                if (errVal instanceof String) {
                    errMsg.append(errVal);
                    errMsg.append("\n");
                }
            }
        }
        String errMsgStr = null;
        // Returns null rather than an empty string, for example for an empty map or for a list
        // with no strings.
        if (errMsg.length() > 0) {
            errMsgStr = errMsg.toString();
        }

        return errMsgStr;
    }

    @Override
    protected JsonParser createParser(InputStream stream) throws IOException {
        return mapper.getFactory().createParser(stream);
    }

    @Nullable
    @Override
    protected ObjectReader readerForField(String fieldName) {
        // The lock is held through the final lookup, so concurrent first calls fill the map only
        // once and no caller reads it half-filled.
        synchronized (defaultMapping) {
        // An empty map means it has not been filled yet. Every reader is created here on the first
        // call and reused afterwards.
        if (defaultMapping.size() == 0) {
            // Errors are read as plain Object, so a string, map or list arrives as is, which are
            // the shapes parseJsonForErrorMessage accepts.
            defaultMapping.put("errors", mapper.readerFor(Object.class));
            defaultMapping.put("error", mapper.readerFor(Object.class));

            // Flags are read as boxed Booleans, so a JSON null stays null in the result map.
            defaultMapping.put("success", mapper.readerFor(Boolean.class));
            defaultMapping.put("valid", mapper.readerFor(Boolean.class));
            defaultMapping.put("reauth", mapper.readerFor(Boolean.class));

            // Plural keys map to typed lists and singular keys to a single object, each built by
            // the deserializers registered on the mapper.
            defaultMapping.put("expenses", mapper.readerFor(new TypeReference<ArrayList<Expense>>() {
            }));
            defaultMapping.put("expense", mapper.readerFor(Expense.class));
            defaultMapping.put("user", mapper.readerFor(Person.class));
            defaultMapping.put("groups", mapper.readerFor(new TypeReference<ArrayList<Group>>() {
            }));
            defaultMapping.put("group", mapper.readerFor(Group.class));
            defaultMapping.put("friends", mapper.readerFor(new TypeReference<ArrayList<Friendship>>() {
            }));
            defaultMapping.put("friend", mapper.readerFor(new TypeReference<Friendship>() {
            }));

            defaultMapping.put("notifications", mapper.readerFor(
                    new TypeReference<ArrayList<NotificationApi.NotificationResponse>>() {
                    }
            ));
            defaultMapping.put("notification", mapper.readerFor(NotificationApi.NotificationResponse.class));

            defaultMapping.put("comments", mapper.readerFor(
                    new TypeReference<ArrayList<ExpenseComment>>() {
                    }
            ));
            defaultMapping.put("comment", mapper.readerFor(ExpenseComment.class));
            defaultMapping.put("oauth_token", mapper.readerFor(String.class));
            defaultMapping.put("oauth_secret", mapper.readerFor(String.class));
            defaultMapping.put("ab_tests", mapper.readerFor(new TypeReference<HashMap<String, String>>() {
            }));
            // Loosely structured sections such as metadata, magic_link, behavior,
            // related_resources, modules and app_tour are read as untyped String-to-Object maps.
            defaultMapping.put("metadata", mapper.readerFor(new TypeReference<HashMap<String, Object>>() {
            }));

            defaultMapping.put("currencies", mapper.readerFor(new TypeReference<ArrayList<Currency>>() {
            }));
            defaultMapping.put("categories", mapper.readerFor(
                    new TypeReference<ArrayList<Category>>() {
                    }));

            defaultMapping.put("invite",
                    mapper.readerFor(new TypeReference<InviteData>() {
                    }));
            // Group invites use GroupInviteDataDeserializer, whose user entries can in turn parse
            // whole groups.
            defaultMapping.put("group_invite", mapper.readerFor(GroupInviteData.class));

            defaultMapping.put("result", mapper.readerFor(String.class));

            defaultMapping.put("magic_link", mapper.readerFor(new TypeReference<HashMap<String, Object>>() {
            }));

            defaultMapping.put("behavior", mapper.readerFor(new TypeReference<HashMap<String, Object>>() {
            }));

            defaultMapping.put("funding_sources", mapper.readerFor(new TypeReference<ArrayList<FundingSource>>() {
            }));

            defaultMapping.put("funds_flows", mapper.readerFor(new TypeReference<ArrayList<FundsFlow>>() {
            }));

            defaultMapping.put("related_resources", mapper.readerFor(new TypeReference<HashMap<String, Object>>() {
            }));

            // Any top-level data field is read as ImportedTransactionSourceData, whichever
            // response it appears in.
            defaultMapping.put("data", mapper.readerFor(ImportedTransactionSourceData.class));
            defaultMapping.put("modules", mapper.readerFor(new TypeReference<HashMap<String, Object>>() {
            }));
            defaultMapping.put("app_tour", mapper.readerFor(new TypeReference<HashMap<String, Object>>() {
            }));
            defaultMapping.put("expense_bundle_details", mapper.readerFor(ExpenseBundleDetails.class));
        }

        // An unknown name returns null, which makes the parent parser skip that field's value.
        return defaultMapping.get(fieldName);
        }
    }
}
