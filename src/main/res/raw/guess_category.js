var CATEGORY_KEYWORDS = [
  [12, ["grocer", "supermarket", "market", "food", "store", "produce", "milk", "bread", "eggs"]],
  [13, ["restaurant", "dinner", "lunch", "breakfast", "brunch", "cafe", "coffee", "pizza", "burger", "sushi", "meal", "takeout"]],
  [38, ["beer", "wine", "liquor", "bar", "drinks", "cocktail"]],
  [3, ["rent"]],
  [4, ["mortgage"]],
  [15, ["fuel", "gas", "petrol", "diesel"]],
  [5, ["electric", "electricity", "power"]],
  [6, ["heat", "heating"]],
  [7, ["water"]],
  [8, ["internet", "wifi", "phone", "cable", "tv", "netflix"]],
  [37, ["trash", "garbage", "recycling"]],
  [11, ["cleaning", "cleaner", "maid"]],
  [16, ["parking"]],
  [17, ["flight", "plane", "airline", "airfare"]],
  [32, ["bus", "train", "metro", "subway", "transit"]],
  [33, ["car", "rental", "toll"]],
  [34, ["bike", "bicycle"]],
  [35, ["hotel", "motel", "hostel", "airbnb", "lodging"]],
  [36, ["taxi", "cab", "uber", "lyft", "ride"]],
  [20, ["game", "games"]],
  [21, ["movie", "movies", "cinema", "film"]],
  [22, ["concert", "music"]],
  [23, ["sports", "gym", "tickets"]],
  [28, ["household", "supplies", "toilet", "paper", "soap"]],
  [29, ["furniture"]],
  [30, ["repair", "maintenance", "plumber"]],
  [39, ["electronics", "computer", "laptop"]],
  [14, ["pet", "pets", "vet", "dog", "cat"]],
  [41, ["clothes", "clothing", "shoes"]],
  [42, ["gift", "gifts", "present"]],
  [43, ["doctor", "medical", "pharmacy", "medicine", "hospital", "dentist"]],
  [44, ["school", "tuition", "books", "education"]],
  [45, ["insurance"]],
  [46, ["tax", "taxes"]]
];

function guess_category(text) {
  var words = String(text || "").toLowerCase().split(/[^a-z0-9]+/);
  for (var i = 0; i < CATEGORY_KEYWORDS.length; i++) {
    var keys = CATEGORY_KEYWORDS[i][1];
    for (var j = 0; j < keys.length; j++) {
      if (words.indexOf(keys[j]) >= 0) return String(CATEGORY_KEYWORDS[i][0]);
    }
  }
  return "2";
}
