/*
 * Holds one set of DAOs bound to a single Database and identity-scope setting, and callers reach
 * each table's DAO through it. The constructor copies the configuration the master registered for
 * each DAO class and gives the copy its own entity cache. It then builds the DAO on that copy and
 * registers the DAO under its entity class, so the session's generic insert, load and delete calls
 * can find it. Sessions from the same master therefore share the database but not cached objects.
 * clear empties those caches, and the getters hand out the DAOs built in the constructor.
 */
package com.Zenrilor.ZenrilorMobile.db;

import com.Zenrilor.ZenrilorMobile.data.Category;
import com.Zenrilor.ZenrilorMobile.data.Currency;
import com.Zenrilor.ZenrilorMobile.data.Expense;
import com.Zenrilor.ZenrilorMobile.data.ExpenseComment;
import com.Zenrilor.ZenrilorMobile.data.ExpenseTask;
import com.Zenrilor.ZenrilorMobile.data.Friendship;
import com.Zenrilor.ZenrilorMobile.data.FriendshipBalance;
import com.Zenrilor.ZenrilorMobile.data.FundingSource;
import com.Zenrilor.ZenrilorMobile.data.FundsFlow;
import com.Zenrilor.ZenrilorMobile.data.Group;
import com.Zenrilor.ZenrilorMobile.data.GroupMember;
import com.Zenrilor.ZenrilorMobile.data.GroupMemberBalance;
import com.Zenrilor.ZenrilorMobile.data.GroupRepayment;
import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource;
import com.Zenrilor.ZenrilorMobile.data.Notification;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.Zenrilor.ZenrilorMobile.data.Share;
import com.Zenrilor.ZenrilorMobile.data.WalletCard;
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount;
import com.Zenrilor.ZenrilorMobile.data.Bank;
import com.Zenrilor.ZenrilorMobile.data.BankAccount;
import com.Zenrilor.ZenrilorMobile.data.Biller;
import com.Zenrilor.ZenrilorMobile.data.BillerAccount;
import com.Zenrilor.ZenrilorMobile.data.Card;
import com.Zenrilor.ZenrilorMobile.data.CardTransaction;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each field is this session's own clone of the master's config. It holds the identity scope
     * that clear empties, and it is not shared with other sessions, so two sessions never see each
     * other's cached objects.
     */
    private final DaoConfig categoryDaoConfig;
    private final DaoConfig currencyDaoConfig;
    private final DaoConfig personDaoConfig;
    private final DaoConfig friendshipDaoConfig;
    private final DaoConfig friendshipBalanceDaoConfig;
    private final DaoConfig groupDaoConfig;
    private final DaoConfig groupRepaymentDaoConfig;
    private final DaoConfig groupMemberDaoConfig;
    private final DaoConfig groupMemberBalanceDaoConfig;
    private final DaoConfig expenseDaoConfig;
    private final DaoConfig shareDaoConfig;
    private final DaoConfig expenseCommentDaoConfig;
    private final DaoConfig notificationDaoConfig;
    private final DaoConfig expenseTaskDaoConfig;
    private final DaoConfig fundingSourceDaoConfig;
    private final DaoConfig fundsFlowDaoConfig;
    private final DaoConfig importedTransactionSourceDaoConfig;
    private final DaoConfig walletCardAccountDaoConfig;
    private final DaoConfig walletCardDaoConfig;
    private final DaoConfig bankDaoConfig;
    private final DaoConfig bankAccountDaoConfig;
    private final DaoConfig billerDaoConfig;
    private final DaoConfig billerAccountDaoConfig;
    private final DaoConfig cardDaoConfig;
    private final DaoConfig cardTransactionDaoConfig;

    /**
     * Created once in the constructor and never replaced, so every call to a getter returns the
     * same DAO. All of these DAOs share this session's database and caches.
     */
    private final CategoryDao categoryDao;
    private final CurrencyDao currencyDao;
    private final PersonDao personDao;
    private final FriendshipDao friendshipDao;
    private final FriendshipBalanceDao friendshipBalanceDao;
    private final GroupDao groupDao;
    private final GroupRepaymentDao groupRepaymentDao;
    private final GroupMemberDao groupMemberDao;
    private final GroupMemberBalanceDao groupMemberBalanceDao;
    private final ExpenseDao expenseDao;
    private final ShareDao shareDao;
    private final ExpenseCommentDao expenseCommentDao;
    private final NotificationDao notificationDao;
    private final ExpenseTaskDao expenseTaskDao;
    private final FundingSourceDao fundingSourceDao;
    private final FundsFlowDao fundsFlowDao;
    private final ImportedTransactionSourceDao importedTransactionSourceDao;
    private final WalletCardAccountDao walletCardAccountDao;
    private final WalletCardDao walletCardDao;
    private final BankDao bankDao;
    private final BankAccountDao bankAccountDao;
    private final BillerDao billerDao;
    private final BillerAccountDao billerAccountDao;
    private final CardDao cardDao;
    private final CardTransactionDao cardTransactionDao;

    /**
     * The type applies to every DAO in this session. daoConfigMap must hold a config for each of
     * the twenty-five DAO classes below.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The superclass keeps db for session-wide work, such as running a block of calls inside
        // one transaction.
        super(db);

        // clone copies the master's table metadata, so the scope set on the next line belongs to
        // this copy only; without clone, every session would set its scope on the master's single
        // shared config. A class absent from daoConfigMap makes get return null, and clone then
        // throws NullPointerException here.
        categoryDaoConfig = daoConfigMap.get(CategoryDao.class).clone();
        // With Session, this attaches a cache keyed by primary key; with None, no cache is
        // attached and each load reads a new object.
        categoryDaoConfig.initIdentityScope(type);

        currencyDaoConfig = daoConfigMap.get(CurrencyDao.class).clone();
        currencyDaoConfig.initIdentityScope(type);

        personDaoConfig = daoConfigMap.get(PersonDao.class).clone();
        personDaoConfig.initIdentityScope(type);

        friendshipDaoConfig = daoConfigMap.get(FriendshipDao.class).clone();
        friendshipDaoConfig.initIdentityScope(type);

        friendshipBalanceDaoConfig = daoConfigMap.get(FriendshipBalanceDao.class).clone();
        friendshipBalanceDaoConfig.initIdentityScope(type);

        groupDaoConfig = daoConfigMap.get(GroupDao.class).clone();
        groupDaoConfig.initIdentityScope(type);

        groupRepaymentDaoConfig = daoConfigMap.get(GroupRepaymentDao.class).clone();
        groupRepaymentDaoConfig.initIdentityScope(type);

        groupMemberDaoConfig = daoConfigMap.get(GroupMemberDao.class).clone();
        groupMemberDaoConfig.initIdentityScope(type);

        groupMemberBalanceDaoConfig = daoConfigMap.get(GroupMemberBalanceDao.class).clone();
        groupMemberBalanceDaoConfig.initIdentityScope(type);

        expenseDaoConfig = daoConfigMap.get(ExpenseDao.class).clone();
        expenseDaoConfig.initIdentityScope(type);

        shareDaoConfig = daoConfigMap.get(ShareDao.class).clone();
        shareDaoConfig.initIdentityScope(type);

        expenseCommentDaoConfig = daoConfigMap.get(ExpenseCommentDao.class).clone();
        expenseCommentDaoConfig.initIdentityScope(type);

        notificationDaoConfig = daoConfigMap.get(NotificationDao.class).clone();
        notificationDaoConfig.initIdentityScope(type);

        expenseTaskDaoConfig = daoConfigMap.get(ExpenseTaskDao.class).clone();
        expenseTaskDaoConfig.initIdentityScope(type);

        fundingSourceDaoConfig = daoConfigMap.get(FundingSourceDao.class).clone();
        fundingSourceDaoConfig.initIdentityScope(type);

        fundsFlowDaoConfig = daoConfigMap.get(FundsFlowDao.class).clone();
        fundsFlowDaoConfig.initIdentityScope(type);

        importedTransactionSourceDaoConfig = daoConfigMap.get(ImportedTransactionSourceDao.class).clone();
        importedTransactionSourceDaoConfig.initIdentityScope(type);

        walletCardAccountDaoConfig = daoConfigMap.get(WalletCardAccountDao.class).clone();
        walletCardAccountDaoConfig.initIdentityScope(type);

        walletCardDaoConfig = daoConfigMap.get(WalletCardDao.class).clone();
        walletCardDaoConfig.initIdentityScope(type);
        // The same clone-then-scope pair continues for the remaining classes. Adding a DAO needs a
        // config field, a DAO field, a pair here, a constructor call, a registerDao line, a
        // clearIdentityScope line in clear and a getter; if one is left out, that DAO is missing
        // from the matching path.
        bankDaoConfig = daoConfigMap.get(BankDao.class).clone();
        bankDaoConfig.initIdentityScope(type);
        bankAccountDaoConfig = daoConfigMap.get(BankAccountDao.class).clone();
        bankAccountDaoConfig.initIdentityScope(type);
        billerDaoConfig = daoConfigMap.get(BillerDao.class).clone();
        billerDaoConfig.initIdentityScope(type);
        billerAccountDaoConfig = daoConfigMap.get(BillerAccountDao.class).clone();
        billerAccountDaoConfig.initIdentityScope(type);
        cardDaoConfig = daoConfigMap.get(CardDao.class).clone();
        cardDaoConfig.initIdentityScope(type);
        cardTransactionDaoConfig = daoConfigMap.get(CardTransactionDao.class).clone();
        cardTransactionDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, because a DAO takes its cache from
        // the config when it is constructed. Scoping a config after this point would leave its DAO
        // without the cache. Passing this ties each DAO to this session.
        categoryDao = new CategoryDao(categoryDaoConfig, this);
        currencyDao = new CurrencyDao(currencyDaoConfig, this);
        personDao = new PersonDao(personDaoConfig, this);
        friendshipDao = new FriendshipDao(friendshipDaoConfig, this);
        friendshipBalanceDao = new FriendshipBalanceDao(friendshipBalanceDaoConfig, this);
        groupDao = new GroupDao(groupDaoConfig, this);
        groupRepaymentDao = new GroupRepaymentDao(groupRepaymentDaoConfig, this);
        groupMemberDao = new GroupMemberDao(groupMemberDaoConfig, this);
        groupMemberBalanceDao = new GroupMemberBalanceDao(groupMemberBalanceDaoConfig, this);
        expenseDao = new ExpenseDao(expenseDaoConfig, this);
        shareDao = new ShareDao(shareDaoConfig, this);
        expenseCommentDao = new ExpenseCommentDao(expenseCommentDaoConfig, this);
        notificationDao = new NotificationDao(notificationDaoConfig, this);
        expenseTaskDao = new ExpenseTaskDao(expenseTaskDaoConfig, this);
        fundingSourceDao = new FundingSourceDao(fundingSourceDaoConfig, this);
        fundsFlowDao = new FundsFlowDao(fundsFlowDaoConfig, this);
        importedTransactionSourceDao = new ImportedTransactionSourceDao(importedTransactionSourceDaoConfig, this);
        walletCardAccountDao = new WalletCardAccountDao(walletCardAccountDaoConfig, this);
        walletCardDao = new WalletCardDao(walletCardDaoConfig, this);
        bankDao = new BankDao(bankDaoConfig, this);
        bankAccountDao = new BankAccountDao(bankAccountDaoConfig, this);
        billerDao = new BillerDao(billerDaoConfig, this);
        billerAccountDao = new BillerAccountDao(billerAccountDaoConfig, this);
        cardDao = new CardDao(cardDaoConfig, this);
        cardTransactionDao = new CardTransactionDao(cardTransactionDaoConfig, this);

        // Registration keys each DAO by its entity class. The session's generic methods use that
        // key to pick a DAO from the object passed in, so for an entity class that was never
        // registered, those methods fail.
        registerDao(Category.class, categoryDao);
        registerDao(Currency.class, currencyDao);
        registerDao(Person.class, personDao);
        registerDao(Friendship.class, friendshipDao);
        registerDao(FriendshipBalance.class, friendshipBalanceDao);
        registerDao(Group.class, groupDao);
        registerDao(GroupRepayment.class, groupRepaymentDao);
        registerDao(GroupMember.class, groupMemberDao);
        registerDao(GroupMemberBalance.class, groupMemberBalanceDao);
        registerDao(Expense.class, expenseDao);
        registerDao(Share.class, shareDao);
        registerDao(ExpenseComment.class, expenseCommentDao);
        registerDao(Notification.class, notificationDao);
        registerDao(ExpenseTask.class, expenseTaskDao);
        registerDao(FundingSource.class, fundingSourceDao);
        registerDao(FundsFlow.class, fundsFlowDao);
        registerDao(ImportedTransactionSource.class, importedTransactionSourceDao);
        registerDao(WalletCardAccount.class, walletCardAccountDao);
        registerDao(WalletCard.class, walletCardDao);
        registerDao(Bank.class, bankDao);
        registerDao(BankAccount.class, bankAccountDao);
        registerDao(Biller.class, billerDao);
        registerDao(BillerAccount.class, billerAccountDao);
        registerDao(Card.class, cardDao);
        registerDao(CardTransaction.class, cardTransactionDao);
    }
    
    /**
     * Empties every session cache, so later loads read rows from the database again instead of
     * returning cached objects. Entity objects a caller already holds are left as they are, but a
     * later load of the same key returns a new object. This is useful after the database was
     * changed outside these DAOs, since a cached object would otherwise hide the new row values.
     */
    public void clear() {
        categoryDaoConfig.clearIdentityScope();
        currencyDaoConfig.clearIdentityScope();
        personDaoConfig.clearIdentityScope();
        friendshipDaoConfig.clearIdentityScope();
        friendshipBalanceDaoConfig.clearIdentityScope();
        groupDaoConfig.clearIdentityScope();
        groupRepaymentDaoConfig.clearIdentityScope();
        groupMemberDaoConfig.clearIdentityScope();
        groupMemberBalanceDaoConfig.clearIdentityScope();
        expenseDaoConfig.clearIdentityScope();
        shareDaoConfig.clearIdentityScope();
        expenseCommentDaoConfig.clearIdentityScope();
        notificationDaoConfig.clearIdentityScope();
        expenseTaskDaoConfig.clearIdentityScope();
        fundingSourceDaoConfig.clearIdentityScope();
        fundsFlowDaoConfig.clearIdentityScope();
        importedTransactionSourceDaoConfig.clearIdentityScope();
        walletCardAccountDaoConfig.clearIdentityScope();
        walletCardDaoConfig.clearIdentityScope();
        bankDaoConfig.clearIdentityScope();
        bankAccountDaoConfig.clearIdentityScope();
        billerDaoConfig.clearIdentityScope();
        billerAccountDaoConfig.clearIdentityScope();
        cardDaoConfig.clearIdentityScope();
        cardTransactionDaoConfig.clearIdentityScope();
    }

    /**
     * The getters return instances built in the constructor; none of them creates a DAO or touches
     * the database.
     */
    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public CurrencyDao getCurrencyDao() {
        return currencyDao;
    }

    public ExpenseCommentDao getExpenseCommentDao() {
        return expenseCommentDao;
    }

    /**
     * The returned DAO uses this session's cache. Under Session scope, an Expense loaded through
     * this DAO and the same row loaded through the session's generic load are one object.
     */
    public ExpenseDao getExpenseDao() {
        return expenseDao;
    }

    public ExpenseTaskDao getExpenseTaskDao() {
        return expenseTaskDao;
    }

    public FriendshipBalanceDao getFriendshipBalanceDao() {
        return friendshipBalanceDao;
    }

    public FriendshipDao getFriendshipDao() {
        return friendshipDao;
    }

    public FundingSourceDao getFundingSourceDao() {
        return fundingSourceDao;
    }

    public FundsFlowDao getFundsFlowDao() {
        return fundsFlowDao;
    }

    public GroupDao getGroupDao() {
        return groupDao;
    }

    public GroupMemberBalanceDao getGroupMemberBalanceDao() {
        return groupMemberBalanceDao;
    }

    public GroupMemberDao getGroupMemberDao() {
        return groupMemberDao;
    }

    public GroupRepaymentDao getGroupRepaymentDao() {
        return groupRepaymentDao;
    }

    public ImportedTransactionSourceDao getImportedTransactionSourceDao() {
        return importedTransactionSourceDao;
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

    public PersonDao getPersonDao() {
        return personDao;
    }

    public ShareDao getShareDao() {
        return shareDao;
    }

    public WalletCardAccountDao getWalletCardAccountDao() {
        return walletCardAccountDao;
    }

    public WalletCardDao getWalletCardDao() {
        return walletCardDao;
    }

    /**
     * These six getters return the DAOs built last in the constructor, whose tables are created
     * and dropped last by DaoMaster as well.
     */
    public BankDao getBankDao() {
        return bankDao;
    }

    public BankAccountDao getBankAccountDao() {
        return bankAccountDao;
    }

    public BillerDao getBillerDao() {
        return billerDao;
    }

    public BillerAccountDao getBillerAccountDao() {
        return billerAccountDao;
    }

    public CardDao getCardDao() {
        return cardDao;
    }

    /**
     * Like the getters above, this returns the same instance for the life of the session.
     */
    public CardTransactionDao getCardTransactionDao() {
        return cardTransactionDao;
    }

}
